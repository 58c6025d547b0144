/*
 * The game logic lifecycle that GameManager drives: init, load, startLevel, a per-frame update,
 * and pause and resume.
 */
package com.renrevex.engine.game;

import com.renrevex.engine.meta.Level;

public interface Logic
{
	void init();

	void dispose();

	void load(Level level);

	void startLevel();

	void update(float dt);

	void pause();

	void resume();
}
