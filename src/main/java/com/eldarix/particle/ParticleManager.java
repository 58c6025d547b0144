/*
 * Pools particles: create reuses a queued destroyed particle when there is one, otherwise
 * allocates one, and hands it to the controller to initialise. Destroyed particles leave the live
 * list lazily on the next update, which then lets the controller advance each live particle.
 */
package com.eldarix.particle;

import java.util.ArrayList;

public class ParticleManager
{
	private ArrayList<Particle> availableParticles = new ArrayList<Particle>();
	public ArrayList<Particle> particles = new ArrayList<Particle>();
	private boolean dirty = true;
	private final ParticleController particleController;

	public ParticleManager(ParticleController particleController)
	{
		this.particleController = particleController;
	}

	public Particle create(float x, float y, float w, float h, float r, float g, float b, float a, float scaleX, float scaleY, float angle)
	{
		Particle result = create();
		result.setup(x, y, w, h, r, g, b, a, scaleX, scaleY, angle);
		return result;
	}

	public Particle create(float x, float y)
	{
		Particle result = create();
		result.pos.set(x, y);
		return result;
	}

	public Particle create()
	{
		Particle result;
		if (availableParticles.size() > 0) {
			// The oldest queued particle is reused first.
			result = availableParticles.get(0);
			availableParticles.remove(0);
			// A particle destroyed since the last update is still listed; it must not be listed twice.
			particles.remove(result);
		} else {
			result = new Particle();
		}
		particles.add(result);
		particleController.initParticle(result);
		return result;
	}

	public void destroy(Particle particle)
	{
		// Only queues the particle; it stays in particles until the next update or create removes it.
		availableParticles.add(particle);
		dirty = true;
	}

	public void update(float dt)
	{
		if (dirty) {
			// The queue itself is left intact, so its particles stay available for create to
			// reuse.
			for (int i = 0; i < availableParticles.size(); i++) {
				Particle particle = availableParticles.get(i);
				particles.remove(particle);
			}
		}

		// The size is read on every pass, so particles created during updateParticle are also
		// updated this frame.
		for (int i = 0; i < particles.size(); i++) {
			Particle particle = particles.get(i);
			particleController.updateParticle(this, particle, dt);
		}
	}

	public void clear()
	{
		particles.clear();
		availableParticles.clear();
	}

}
