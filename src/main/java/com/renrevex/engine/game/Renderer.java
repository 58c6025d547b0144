/*
 * Draws each frame from the logic and the context that it is given once in init.
 */
package com.renrevex.engine.game;

public interface Renderer
{
	void init(Logic logic, RenderContext context);

	void render();

	void resize(int width, int height);

	void dispose();
}
