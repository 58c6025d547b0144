/*
 * Renders a how-to-play tip screen: a centred title near the top, a smaller prompt near the
 * bottom, and the tip's image in the middle, swinging by its angle, with the tip text beneath it.
 * The sprite region is read from the "frame_0" property at construction. The screen size must be
 * given through resize before render, since all centring uses it.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.engine.game.ClassRenderer;
import com.renrevex.engine.game.RenderContext;
import com.renrevex.engine.meta.LibraryClass;
import com.renrevex.engine.meta.Property;
import com.renrevex.games.monkey.Tip;

public class TipRenderer implements ClassRenderer {

	static String TITLE = "HOW TO PLAY";
	static String TAP = "TAP TO CONTINUE";
	
	private final TextureRegion textureRegion;

	private int width;
	private int height;
	
	public TipRenderer(Texture texture, LibraryClass spriteProperties) {
		Property frameProperty = spriteProperties.getProperty("frame_0");
		// frame_0 must hold at least four comma-separated integers, x, y, width and height; fewer
		// or non-numeric values throw here.
		String[] values = frameProperty.getValue().split(",");
		int x = Integer.parseInt(values[0]);
		int y = Integer.parseInt(values[1]);
		int w = Integer.parseInt(values[2]);
		int h = Integer.parseInt(values[3]);
		this.textureRegion = new TextureRegion(texture);
		this.textureRegion.setRegion(x, y, w, h);
	}

	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void render(RenderContext rcontext, Object object) {
		Tip tip = (Tip) object;
		GameRenderContext renderContext = (GameRenderContext)rcontext;
		
		// render the title at top
		float scaleX = renderContext.font.getScaleX();
		GlyphLayout bounds = new GlyphLayout(renderContext.font, TITLE);
		// Centring example: width 480 and text 200 wide put x at 140.
		float x = (width - bounds.width) * 0.5f;
		renderContext.font.draw(renderContext.batch, TITLE, x, height-30);
		
		// render the tap to continue
		renderContext.font.getData().setScale(0.3f);
		bounds = new GlyphLayout(renderContext.font, TAP);
		x = (width - bounds.width) * 0.5f;
		renderContext.font.draw(renderContext.batch, TAP, x, 30);
		
		// restoring the font
		renderContext.font.getData().setScale(scaleX);
		
		// render the image at center
		x = (width - tip.imageWidth) * 0.5f;
		float y = (height - tip.imageHeight) * 0.5f;
		renderContext.batch.draw(textureRegion,
				x, y,
				tip.imageWidth * 0.5f, tip.imageHeight * 0.5f,
				tip.imageWidth,        // width
				tip.imageHeight,       // height
				1f, 1f,				   // scale x, y
				tip.swingAngle);
		bounds = new GlyphLayout(renderContext.font, tip.text);
		x = (width - bounds.width) * 0.5f;
		// The text's y is the image's bottom edge; BitmapFont draws text downward from y, so it
		// sits under the image.
		renderContext.font.draw(renderContext.batch, tip.text, x, y);
		
	}
}
