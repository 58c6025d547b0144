/*
 * Places a kinematic sensor circle at the start point, welded to a solid box base that sits 0.3
 * units behind it along the configured angle, and turns collection into a spring launch for the
 * monkey. onCollect acts only when the cooldown in time has run out. It then starts a 0.3 s
 * cooldown and calls the monkey's ouch and spring with angle(). update runs the cooldown down,
 * showing frame 1 while it lasts and frame 0 otherwise.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.Collectable;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

public class Spring extends BodyEntity implements Updater, Collectable {

	/**
	 * Cooldown seconds left after a launch; zero means ready.
	 */
	float time;
	
	float angle;
	
	@Override
	public void onCreate(Properties properties) {
		super.onCreate(properties);
		// The property is in degrees; it is stored in radians for Box2D and MathUtils.
		angle = properties.getFloat("angle", 0)*MathUtils.degreesToRadians;
	}

	@Override
	public void init(GameLogic logic) {
		CircleShape shape = new CircleShape();
		shape.setRadius(width/2f);
		
		
		BodyDef bd = new BodyDef();
        bd.type = BodyType.KinematicBody;
        bd.position.set(startPosition.x, startPosition.y + 0.1f);
        
        body = logic.world.createBody(bd);
        body.setUserData(this);
        
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        // As a sensor the circle reports contacts without colliding; the base provides the solid
        // part.
        fd.isSensor = true;

        body.createFixture(fd);
        
        shape.dispose();
        
        BodyDef base = new BodyDef();
        base.type = BodyType.KinematicBody;
        base.angle = angle;
        // Offset 0.3 units opposite the spring's rotated up direction: with angle 0 the base sits
        // at (x, y - 0.3); with 90 degrees (π/2) it sits at (x + 0.3, y).
        base.position.set(startPosition.x + MathUtils.sin(angle)*0.3f, startPosition.y - MathUtils.cos(angle)*0.3f);
        
        PolygonShape baseShape = new PolygonShape();
        
        float w = width/2f;
        // setAsBox takes half-extents, so the base is the full spring width wide and 40 percent of
        // its height tall.
        float h = height*0.2f;
        
    	baseShape.setAsBox(w, h);
        
        FixtureDef baseFixtureDef = new FixtureDef();
        baseFixtureDef.shape = baseShape;
        
        Body baseBody = logic.world.createBody(base);
        baseBody.createFixture(baseFixtureDef);
        
        WeldJointDef weldJointDef = new WeldJointDef();
        weldJointDef.initialize(baseBody, body, baseBody.getWorldCenter());
        weldJointDef.collideConnected = false;
        logic.world.createJoint(weldJointDef);
        
        
        // Moves the circle from its offset creation position to the exact start point and turns it
        // to angle.
        body.setTransform(startPosition, angle);
	}

	@Override
	public void update(float delta) {
		if (time > 0) {
			frame = 1;
			time -= delta;
		} else {
			frame = 0;
			time = 0;
		}
	}

	@Override
	public void onCollect(GameLogic logic) {
		// Contacts during the cooldown are ignored, so one touch cannot launch the monkey
		// repeatedly.
		if (time <= 0) {
			time = 0.3f;
			logic.monkey.ouch();
			logic.monkey.spring(angle());
		}
	}

}
