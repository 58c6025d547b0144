/*
 * A box-shaped physics body built from level properties: onCreate reads fixed, density and sound,
 * and init then creates a static or dynamic Box2D body of the entity's width and height, with
 * itself as user data. init must run after onCreate, because it reads fixed and density. update
 * removes a block once it falls below y = -10; the body is destroyed at once and removal from the
 * lists is queued. hit plays a collision sound, limited in how often it can repeat, whose volume
 * falls off with distance to the monkey.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

public class Block extends BodyEntity implements Updater {

	public String sound;
	/**
	 * Seconds left before another hit sound may play; hit sets it to 0.2 and update counts it
	 * down.
	 */
	private float soundAccumulator;
	
	public boolean fixed;
	private float density;
	private GameLogic logic;

	@Override
	public void onCreate(Properties properties) {
		super.onCreate(properties);
		
		fixed = properties.getBoolean("fixed", false);
		density = properties.getFloat("density", 1f);
		sound = properties.getString("sound");
	}

	@Override
	public void init(GameLogic logic) {
		this.logic = logic;
		
		BodyDef bd = new BodyDef();
		if(fixed) {
			bd.type = BodyType.StaticBody;
		} else {
			bd.type = BodyType.DynamicBody;
		}
		bd.position.set(startPosition.x, startPosition.y);
		
		// setAsBox takes half extents, so a 2 by 1 block gives w = 1 and h = 0.5.
		float w = width / 2f;
		float h = height / 2f;
		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(w, h);
		
		body = logic.world.createBody(bd);
		body.createFixture(shape, density);
		shape.dispose();
		body.setFixedRotation(false);
		body.setUserData(this);
	}
	
	@Override
	public void update(float dt) {
		if (body != null) {
			if (body.getWorldCenter().y < -10f) {
				logic.world.destroyBody(body);
				// Removal from the entity and updater lists is queued rather than done inline, so
				// those lists are not changed from inside this update call.
				logic.runQueue.add(new Runnable() {
					@Override
					public void run() {
						logic.entities.remove(Block.this);
						logic.updaters.remove(Block.this);
					}});
				// Clearing body stops later update calls from destroying the same body again.
				body = null;
				renderer = null;
			}
			if (soundAccumulator > 0f) {
				soundAccumulator -= dt;
			}
		}
	}
	
	public void hit(Body hitter) {
		if (sound != null) {
			if (soundAccumulator <= 0f) {
				// Sounds only when the monkey struck it or the block's squared speed exceeds 0.2,
				// which is a speed of about 0.45.
				if (hitter.getUserData() instanceof Monkey || body.getLinearVelocity().len2() > 0.2f) {
					soundAccumulator = 0.2f;
					
					float dist = body.getWorldCenter().dst(logic.monkey.body.getWorldCenter());
					float volume = 1.0f;
					// Volume is the inverse distance: at distance 4 the call gets 0.5 * 0.25 =
					// 0.125, at 0.5 it gets 0.5 * 2 = 1.0, and zero distance keeps volume 1.
					if (dist > 0f)
						volume = 1.0f / dist;
					
					Sounds.block(this, 0.5f * volume);
				}	
			}
		}
	}
}
