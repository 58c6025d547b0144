/*
 * Draws a finish entity's current frame as a stack of 4-unit-high strips filling its height, each
 * rotated by the entity's angle and scaled by its scale. Nothing is drawn when the renderer has no
 * frames.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.engine.game.RenderContext;
import com.renrevex.engine.meta.LibraryClass;
import com.renrevex.games.monkey.Finish;
import com.eldarix.renderer.Render2DContext;
import com.eldarix.renderer.SpriteRenderer;

public class FinishLineRenderer extends SpriteRenderer {

	public FinishLineRenderer(Texture texture, LibraryClass libraryClass) {
		super(texture, libraryClass);
	}

	@Override
	public void render(RenderContext ctx, Object entity) {
        Finish finishEntity = (Finish) entity;
        Render2DContext context = (Render2DContext) ctx;
        if (!frames.isEmpty()) {
            final float angle = MathUtils.radiansToDegrees * finishEntity.angle();
            final float hw = finishEntity.width() * 0.5f;
            final float hh = finishEntity.height() * 0.5f;
        	TextureRegion region = frames.get(finishEntity.frame);
        	// Strips start every 4 units from the bottom edge, so a height of 12 gives offsets 0,
        	// 4 and 8. Each strip rotates around the point (hw, hh) measured from its own corner.
        	for (int i = 0; i < finishEntity.height(); i+= 4) {
                context.batch.draw(region, finishEntity.pos().x - hw, finishEntity.pos().y - hh + i,
                        hw, hh, finishEntity.width(), 4,
                        finishEntity.scale.x, finishEntity.scale.y, angle);
        	}
        }
	}
	

}
