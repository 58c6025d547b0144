/*
 * Gives collect particles a random start and removes each one through the manager once its alpha
 * reaches zero; the Random is static and shared by all instances.
 */
package com.renrevex.games.monkey.logic;

import com.eldarix.particle.Particle;
import com.eldarix.particle.ParticleController;
import com.eldarix.particle.ParticleManager;

import java.util.Random;

public class CollectableParticleController implements ParticleController {

	static Random random = new Random();

	@Override
	public void initParticle(Particle particle) {
		float s = random.nextFloat() * 0.2f;
		// A bright yellow flash between 0.3 and 0.5 in size; Monkey's combo effect sets its own
		// colour and size after this.
		particle.setup(0, 0, 1, 1, 1, 1, 0.5f, 1, 0.3f + s, 0.3f + s, random.nextFloat() * 360);
	}

	@Override
	public void updateParticle(ParticleManager manager, Particle particle, float dt) {
		// Grows, spins and rises slowly while it fades out within about half a second.
		particle.scale.scl(1 + dt * 3);
		particle.angle += dt * 180;
		particle.pos.y += dt;
		
		particle.color.a -= dt * 2;
		
		particle.time += dt;
		
		if(particle.color.a <= 0) {
			particle.color.a = 0;
			manager.destroy(particle);
		}
	}
}
