/*
 * Pans a cut-scene image sideways. After a 1.5-second delay, each update slides it left until its
 * right edge meets the screen's right edge.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CutSceneRenderer {
	
	private final TextureRegion backRegion;
	float x;
	float camSpeed;
	
	float startTime = 1.5f;

	public CutSceneRenderer(TextureRegion backRegion) {
		this.backRegion = backRegion;
		this.camSpeed = 50;
	}
	
	public void update(SpriteBatch batch, Camera camera, float timeStep, float width, float height) {
		// The image keeps its 2:1 look at screen height. For a 426x240 screen it is about 577
		// wide, so the pan stops at x ≈ -151.
		float size = 1024 * (height/width);
		batch.draw(backRegion, x, 0, size, height);
		if (timeStep > 0.05f) {
			timeStep = 0.05f;
		}
		if (startTime > 0) {
			startTime -= timeStep;
		} else {
			x -= camSpeed * timeStep;
			if (x < width - size) {
				x = width - size;
			}	
		}
	}
	
}
