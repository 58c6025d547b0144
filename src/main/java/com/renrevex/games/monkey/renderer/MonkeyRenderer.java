/*
 * Draws the monkey in three layers: frame 5 for each tail body, then frame 4 for the legs, then
 * the monkey's current frame for the body, so each later layer covers the earlier ones. Positions
 * and angles come from the Box2D bodies and the monkey's own pos and angle, with Box2D radians
 * turned into the degrees SpriteBatch expects.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.renrevex.engine.game.RenderContext;
import com.renrevex.engine.meta.LibraryClass;
import com.renrevex.games.monkey.Monkey;
import com.eldarix.renderer.SpriteRenderer;

public class MonkeyRenderer extends SpriteRenderer {

	public MonkeyRenderer(Texture texture, LibraryClass spriteProperties) {
		super(texture, spriteProperties);
	}
	
	@Override
	public void render(RenderContext rcontext, Object object) {
		// With no frames loaded, the frames.get calls below would fail, so nothing is drawn.
		if (frames.isEmpty()) {
			return;
		}
		Monkey monkey = (Monkey)object;
		GameRenderContext renderContext = (GameRenderContext)rcontext;
		TextureRegion frame = frames.get(5);
		float width, height, angle;
		
		for (int i = 0; i < monkey.tail.length; ++i) {
			Body segment = monkey.tail[i];
			// Segment 0 is drawn at 0.75 and segment 4 at 0.85.
			float scale = 0.75f + i*0.025f;
			// Each segment is a 0.4 by 0.4 square centred on its body's world centre and turned
			// about that centre.
			renderContext.batch.draw(frame,
				segment.getWorldCenter().x - 0.2f, segment.getWorldCenter().y - 0.2f,
				0.2f,				// origin x
				0.2f,				// origin y
				0.4f,      			// width
				0.4f,      			// height
				// tail segments grow from 0.75 along the tail
				scale, scale, segment.getAngle() * MathUtils.radiansToDegrees);
		}
		angle = monkey.angle() * MathUtils.radiansToDegrees;
		width = monkey.width * 0.5f;
		height = monkey.height * 0.5f;
		// The legs image is 0.5 wider than the monkey, with the extra 0.25 on the left of the legs
		// body position, and it rotates around that position.
		renderContext.batch.draw(frames.get(4),
				monkey.legs.getPosition().x - width - 0.25f, monkey.legs.getPosition().y - height,
				width + 0.25f,
				height,
				monkey.width + 0.5f,     	// width
				monkey.height,     			// height
				monkey.scale.x, monkey.scale.y,
				monkey.legs.getAngle() * MathUtils.radiansToDegrees);
		
		Vector2 position = monkey.pos();
		// Half width and half height as origin make the body rotate about its centre.
		renderContext.batch.draw(frames.get(monkey.frame),
				position.x - width, position.y - height,
				width,
				height,
				// the default width & height should be set as follows with the scale
				// automatically applied 
				monkey.width,     			// width
				monkey.height,     			// height
				monkey.scale.x, monkey.scale.y,
				angle);
	}

}
