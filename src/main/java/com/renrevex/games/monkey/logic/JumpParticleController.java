/*
 * The jump puff: a random start, then growth, a slow fall and a fade each frame, until the manager
 * destroys the particle at zero alpha.
 */
package com.renrevex.games.monkey.logic;

import com.eldarix.particle.Particle;
import com.eldarix.particle.ParticleController;
import com.eldarix.particle.ParticleManager;

import java.util.Random;

public class JumpParticleController implements ParticleController {

	static Random random = new Random();

	@Override
	public void initParticle(Particle particle) {
		float s = random.nextFloat() * 0.2f;
		// A whitish puff between 0.2 and 0.4 in size.
		particle.setup(0, 0, 1, 1, 0.9f, 0.9f, 0.9f, 0.8f, 0.2f + s, 0.2f + s, random.nextFloat() * 360);
	}

	@Override
	public void updateParticle(ParticleManager manager, Particle particle, float dt) {
		// Spreads and sinks a little while it fades out within about 0.8 s.
		particle.scale.scl(1 + dt * 2);
		particle.pos.y -= dt * 0.5f;
		
		// Alpha starts at 0.8 and drops by 1 per second, so it reaches zero after 0.8 s, which is
		// 48 frames at 60 fps.
		particle.color.a -= dt;
		
		particle.time += dt;
		
		if(particle.color.a <= 0) {
			particle.color.a = 0;
			manager.destroy(particle);
		}
	}
}
