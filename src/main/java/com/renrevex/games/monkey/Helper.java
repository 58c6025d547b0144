/*
 * A hint sprite backed by a kinematic circular sensor of the entity's radius. Helpers with the
 * trigger property pulse in size for one second when collected; otherwise they rest at 0.75 scale.
 * Independently, update loops through the configured number of frames at 0.6 s each. The
 * horizontal scale read from properties multiplies the width in every state.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.Collectable;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

public class Helper extends BodyEntity implements Collectable, Updater {

	/**
	 * Only helpers with this set respond to onCollect; others ignore contact.
	 */
	private boolean trigger;	
	/**
	 * Seconds left of the current pulse: onCollect sets it to 1 and update counts it down.
	 */
	private float showing;
	
	float frameRate = 0.6f;
	float frameTime;
	private int frames;
	private float scaleX;
	
	@Override
	public void onCreate(Properties properties) {
		super.onCreate(properties);
		
		trigger = properties.getBoolean("trigger");
		frames = properties.getInt("frames", 1);
		scale.x = properties.getFloat("scaleX", 1);
		// Kept separately because update overwrites scale.x on every call.
		scaleX = scale.x;
	}

	@Override
	public void init(GameLogic logic) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		
		BodyDef bd = new BodyDef();
		bd.type = BodyType.KinematicBody;
		bd.position.set(startPosition);
		
		body = logic.world.createBody(bd);
		body.setUserData(this);
		
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.isSensor = true;
				
		body.createFixture(fd);
				
		shape.dispose();
	}
	
	@Override
	public void onCollect(GameLogic logic) {
		// If it doesn't have trigger, do nothing
		if (trigger) {
			// A contact during a pulse does not restart it; only one that arrives after the pulse
			// ends does.
			if (showing <= 0f) {
				showing = 1f;
			}
		}
	}


	@Override
	public void update(float dt) {
		if (showing > 0f) {
			showing -= dt;
			// Two full pulses over the one second of showing; the horizontal scale keeps scaleX.
			float s = 0.75f + MathUtils.sin(4 * MathUtils.PI * (1f - showing)) * 0.25f;
			// s swings between 0.5 and 1.0; with 0.125 s elapsed, sin(π/2) = 1 gives s = 1.
			scale.set(s * scaleX, s);
		} else {
			scale.set(0.75f * scaleX, 0.75f);
		}
		
		if (frameTime > frameRate) {
			frame++;
			// frames defaults to 1, in which case the frame stays at 0.
			if (frame >= frames) {
				frame = 0;
			}
			
			frameTime = 0;
		}
		
		frameTime += dt;
	}
	
	@Override
	public boolean isVisible() {
		return super.isVisible();
	}
}
