/*
 * Moves water splash particles: each grows by half of its scale per second and loses 0.5 alpha per
 * second until it is destroyed. It rises while younger than 0.5 s, then falls, and drifts sideways
 * according to its random angle.
 */
package com.renrevex.games.monkey.logic;

import com.eldarix.particle.Particle;
import com.eldarix.particle.ParticleController;
import com.eldarix.particle.ParticleManager;

import java.util.Random;

public class WaterParticleController implements ParticleController {

	/**
	 * Shared with GameLogic, which uses it to scatter the splash start points.
	 */
	static Random random = new Random();

	@Override
	public void initParticle(Particle particle) {
		float s = random.nextFloat() * 0.2f;
		particle.setup(0, 0, 1, 1, 0.7f, 0.7f, 1, 1, 0.1f + s, 0.1f + s, random.nextFloat() * 360);
	}

	@Override
	public void updateParticle(ParticleManager manager, Particle particle, float dt) {
		particle.scale.scl(1 + dt * 0.5f);
		
		particle.color.a -= dt * 0.5f;
		// Vertical speed is 40·(0.5 - age): 20 units per second upward at birth, zero at 0.5 s,
		// downward after that.
		particle.pos.y += 40 * dt * (0.5f - particle.time);
		// Angle 0 to 360 sets the drift: 270 gives (90/360)·6 = 1.5 units per second to the right,
		// 90 the same to the left.
		particle.pos.x += ((particle.angle - 180) / 360) * dt * 6;
		
		particle.time += dt;
		
		if(particle.color.a <= 0) {
			particle.color.a = 0;
			manager.destroy(particle);
		}
	}
}
