/*
 * Builds a frame list from a library class's frame_ properties, each holding x,y,w,h texel
 * coordinates of a texture region. It draws an entity's current frame centred on its position,
 * scaled and rotated about its centre.
 */
package com.eldarix.renderer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.engine.game.ClassRenderer;
import com.renrevex.engine.game.RenderContext;
import com.renrevex.engine.meta.LibraryClass;
import com.renrevex.engine.meta.Property;
import com.eldarix.Entity;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class SpriteRenderer implements ClassRenderer
{
	public ArrayList<TextureRegion> frames = new ArrayList<TextureRegion>();

	public SpriteRenderer(Texture texture, LibraryClass libraryClass)
	{
		// A TreeMap orders frames by property name as a string, so frame_10 sorts before frame_2
		// unless names are zero-padded.
		Map<String, TextureRegion> mappedFrames = new TreeMap<String, TextureRegion>();
		
		for (Property property : libraryClass.getProperties().values()) {
			String name = property.getName();
			
			if (name.startsWith("frame_")) {
				String src = property.getValue();
				String[] s = src.split(",");
				int x = Integer.parseInt(s[0]);
				int y = Integer.parseInt(s[1]);
				int w = Integer.parseInt(s[2]);
				int h = Integer.parseInt(s[3]);
				TextureRegion frame = new TextureRegion(texture);
				frame.setRegion(x, y, w, h);
				mappedFrames.put(name, frame);
			}
		}
		
		frames = new ArrayList<TextureRegion>(mappedFrames.values());
	}

	@Override
	public void render(RenderContext context, Object object)
	{
		Render2DContext context2d = (Render2DContext) context;
		Entity entity = (Entity) object;
		
		if (!frames.isEmpty()) {
			// Entity angles are in radians while the batch expects degrees.
			float angle = MathUtils.radiansToDegrees * entity.angle();
			float hw = entity.width() * 0.5f;
			float hh = entity.height() * 0.5f;
			
			// The origin is half the size, so scaling and rotation pivot on the centre;
			// entity.frame must be a valid index or get throws.
			context2d.batch.draw(
					frames.get(entity.frame),
					entity.pos().x - hw,
					entity.pos().y - hh,
					hw,
					hh,						
					entity.width(),				
					entity.height(),
					entity.scale.x,				
					entity.scale.y,				
					angle
			);
		}
	}
}
