/*
 * Gives a particle its start values and advances it by dt, and it may destroy the particle through
 * the manager.
 */
package com.eldarix.particle;

public interface ParticleController
{
	void initParticle(Particle particle);

	void updateParticle(ParticleManager manager, Particle particle, float dt);
}
