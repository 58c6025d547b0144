/*
 * A per-frame callback that advances by dt seconds.
 */
package com.renrevex.games.monkey.logic;

public interface Updater {
	void update(float dt);
}
