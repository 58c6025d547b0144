/*
 * Draws the normal game frame, then lays the physics world's debug outlines over the world pass
 * and under the HUD. It reuses the batch's world projection so the outlines match the sprites.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.renrevex.engine.game.Logic;
import com.renrevex.engine.game.RenderContext;

public class DebugRenderer2D extends GameRenderer {
	
	private Box2DDebugRenderer phRenderer;
	
	public DebugRenderer2D() {
		super();
	}
	
	@Override
	public void init(Logic logic, RenderContext context) {
		super.init(logic, context);
		phRenderer = new Box2DDebugRenderer();
	}

    @Override
    public void render() {
    	renderGame();
    	phRenderer.render(logic.world, context.batch.getProjectionMatrix());
    	renderHud();
    }

    @Override
    public void dispose() {
    	super.dispose();
    	phRenderer.dispose();
    }
}
