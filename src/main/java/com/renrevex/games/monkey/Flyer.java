/*
 * A flying creature tethered to its spawn point. init joins a static anchor body and a dynamic
 * circle body with a soft zero-length distance joint, so the flyer drifts and is pulled back. The
 * first time it becomes visible, it gets a random impulse that starts the motion. update
 * alternates two frames; hit shows frame 2, plays a sound and holds that frame for longer.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

import java.util.Random;

public class Flyer extends BodyEntity implements Updater {

	private static Random random = new Random();
	/**
	 * Scratch vector reused by every flyer to hold the impulse.
	 */
	private static Vector2 v2 = new Vector2();
	
	public String hitSound;
	float frameRate = 0.1f;
	float nextFrame = 0;
	boolean impulsed;
	
	@Override
	public void onCreate(Properties properties) {
		super.onCreate(properties);
		
		hitSound = properties.getString("hitSound");
	}

	@Override
	public void init(GameLogic logic) {
		CircleShape shape = new CircleShape();
		shape.setRadius(width / 2f);

		// No type is set, so the anchor is a static body.
		BodyDef fixedDef = new BodyDef();
		fixedDef.position.set(startPosition);
		Body fixedBody = logic.world.createBody(fixedDef);

		// Definition for the fly
		BodyDef bd = new BodyDef();
		bd.type = BodyType.DynamicBody;
		bd.position.set(startPosition);
		// Strong angular damping keeps the flyer from spinning after impulses or hits.
		bd.angularDamping = 30f;
		MassData massData = new MassData();
		massData.mass = 15f;
		body = logic.world.createBody(bd);
		body.setMassData(massData);
		body.setUserData(this);
		
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
				
		body.createFixture(fd);
		
        DistanceJointDef jd = new DistanceJointDef();
        jd.dampingRatio = 15;
        jd.frequencyHz = 0.25f;
        // Both anchors sit at the start position, so the rest length is zero; a 0.25 Hz frequency
        // with damping ratio 15 gives a slow, heavily damped pull back to spawn.
        jd.initialize(fixedBody, body, startPosition, startPosition);
        logic.world.createJoint(jd);
				
		shape.dispose();
	}
	
	@Override
	public void update(float dt) {
		if (nextFrame > frameRate) {
			frame = (frame + 1) % 2;
			nextFrame = 0;
		}
		
		nextFrame += dt;
	}
	
	@Override
	public void setVisible(boolean visible) {
		if (!impulsed && visible) {
			impulsed = true;
			
			// Each component lies in [0, 150), so the push never points left or down.
			v2.x = random.nextFloat() * 150f;
			v2.y = random.nextFloat() * 150f;
			body.applyLinearImpulse(v2, body.getWorldCenter(), true);
		}
		
		super.setVisible(visible);
	}

	public void hit() {
		frame = 2;
		// Frames advance only once nextFrame exceeds 0.1, so starting from -0.25 keeps the hit
		// frame for about 0.35 s.
		nextFrame = -0.25f;
		Sounds.hitFlyer(this);
	}
}
