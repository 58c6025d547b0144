/*
 * Draws one object with the shared render context; RenderContext caches one per library class.
 */
package com.renrevex.engine.game;

public interface ClassRenderer
{
	void render(RenderContext context, Object object);
}
