/*
 * A render context that also owns one SpriteBatch, created along with the context, for 2D drawing.
 */
package com.eldarix.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renrevex.engine.game.RenderContext;

public abstract class Render2DContext extends RenderContext
{
	public SpriteBatch batch = new SpriteBatch();
}
