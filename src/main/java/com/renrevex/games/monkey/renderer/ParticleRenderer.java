/*
 * Draws each particle in the manager's list with one shared texture region, tinting the batch per
 * particle.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.eldarix.particle.Particle;
import com.eldarix.particle.ParticleManager;

public class ParticleRenderer {

	private final TextureRegion textureRegion;
	private final ParticleManager particleManager;
	
	public ParticleRenderer(SpriteBatch batch, TextureRegion textureRegion, ParticleManager particleManager) {
		this.textureRegion = textureRegion;
		this.particleManager = particleManager;
	}

	public void draw(SpriteBatch batch) {
		Particle particle;
		// The batch colour is copied before the loop and restored after it, so per-particle tints
		// do not carry into later draws.
		final Color color = batch.getColor().cpy();
		for (int i = 0; i < particleManager.particles.size(); ++i) {
			particle = particleManager.particles.get(i);
			float hw = particle.width * 0.5f;
			float hh = particle.height * 0.5f;
			batch.setColor(particle.color);
			// Each particle is centred on its position and scaled and rotated about its centre.
			batch.draw(textureRegion, particle.pos.x - hw, particle.pos.y - hh,
					hw, hh, particle.width, particle.height, particle.scale.x, particle.scale.y, particle.angle);
		}
		batch.setColor(color);
	}
}
