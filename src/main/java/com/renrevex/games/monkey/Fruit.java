/*
 * Collectable fruit worth a configurable number of points. init adds its value to the level
 * maximum and creates a kinematic circular sensor. onCollect credits the points, triggers the
 * monkey's collect reaction, destroys the body, drops the entity, emits particles at the spawn
 * point and plays a sound.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.Collectable;
import com.renrevex.games.monkey.logic.GameLogic;

public class Fruit extends BodyEntity implements Collectable {
		
	public int points;
	
	@Override
	public void onCreate(Properties properties) {
		super.onCreate(properties);
		
		// Defaults to 1 when the level gives no points value.
		points = properties.getInt("points", 1);
	}

	@Override
	public void init(GameLogic logic) {
		// Runs once per fruit during setup, so maxPoints ends as the sum: fruits worth 1, 1 and 5
		// give 7.
		logic.stats.maxPoints += points;
		
		CircleShape shape = new CircleShape();
		shape.setRadius(width / 2f);
		
		BodyDef bd = new BodyDef();
		bd.type = BodyType.KinematicBody;
		bd.position.set(startPosition.x, startPosition.y);
		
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
		logic.stats.points   += points;
		logic.monkey.collect();
		logic.world.destroyBody(body);
		logic.entities.remove(this);
		// Particles use the start position, which matches the body's position because the body is
		// kinematic and never moved here.
		logic.collectParticles.create(startPosition.x, startPosition.y);
		Sounds.collected();
	}
}
