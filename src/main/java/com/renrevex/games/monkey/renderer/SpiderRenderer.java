/*
 * Draws a spider's sprite and, while it is attached, a thin web strip between the spider and its
 * joint's first anchor, drawn first so the sprite covers it.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.renrevex.engine.game.RenderContext;
import com.renrevex.engine.meta.LibraryClass;
import com.renrevex.games.monkey.Spider;
import com.eldarix.renderer.Render2DContext;
import com.eldarix.renderer.SpriteRenderer;

public class SpiderRenderer extends SpriteRenderer {

	/**
	 * Static scratch vectors shared by every instance, reused each frame instead of allocating new
	 * ones.
	 */
	private static Vector2 v1 = new Vector2();
	private static Vector2 v2 = new Vector2();
	
	public SpiderRenderer(Texture texture, LibraryClass spriteProperties) {
		super(texture, spriteProperties);
	}
	
	@Override
	public void render(RenderContext rcontext, Object object) {
		Spider spider = (Spider)object;
		Render2DContext renderContext = (Render2DContext)rcontext;
		if (spider.attached()) {
			// draw the web to the joint anchor
			Vector2 spiderPos = spider.pos();
			float dist = spiderPos.dst(spider.monkeyJoint.getAnchorA()); 
			v1.set(spider.monkeyJoint.getAnchorA());
			v1.sub(spiderPos);
			v1.nor();
			// v2 is the spider position plus the unit direction times the distance, which lands
			// back on anchor A.
			v2.set(v1);
			v2.scl(dist);
			v2.add(spiderPos);
			
			TextureRegion web = frames.get(1);
			// Rotating by 90 plus the direction angle points the strip's height axis from the
			// anchor back toward the spider, so a 0.03-wide strip of length dist spans the gap.
			renderContext.batch.draw(web, v2.x, v2.y, 0f, 0f, 0.03f, dist, 1f, 1f, 90f + v1.angle());
		}
		super.render(rcontext, object);
	}
}
