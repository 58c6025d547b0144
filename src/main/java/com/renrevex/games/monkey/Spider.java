/*
 * Simulates a spider that hangs still at its start point until hit is called, then dangles from
 * the hitting body on a springy tether for a set time before dropping away. init creates a static
 * anchor body and a zero-length distance joint that pins the dynamic spider body to it. hit swaps
 * that pin for a soft 1.75-unit joint to the hitting body. update counts the attached time and
 * releases the joint when the time runs out or the monkey dies; once the falling body drops below
 * y = -10 it destroys the body and queues removal from the logic's lists.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

public class Spider extends BodyEntity implements Updater {
	/**
	 * Seconds the spider stays attached; onCreate replaces it with the integer "time" property,
	 * default 10.
	 */
	float time = 10;
	/**
	 * Seconds spent attached so far; it only grows while monkeyJoint is set.
	 */
	float nextFrame = 0;
	public DistanceJoint monkeyJoint;
	private Joint joint;
	private GameLogic logic;
	/**
	 * Set once the tether is released; it stops hit from attaching again and makes update watch
	 * for the drop.
	 */
	private boolean falling;

	@Override
	public void onCreate(Properties properties) {
		super.onCreate(properties);
		time = properties.getInt("time", 10);
	}

	@Override
	public void init(GameLogic logic) {
		this.logic = logic;
		
		CircleShape shape = new CircleShape();
		shape.setRadius(width/3f);
		
		BodyDef fixedDef = new BodyDef();
		fixedDef.position.set(startPosition);
		Body fixedBody = logic.world.createBody(fixedDef);
		
		BodyDef bd = new BodyDef();
        bd.type = BodyType.DynamicBody;
        bd.position.set(startPosition);
        bd.angularDamping = 10f;
        MassData massData = new MassData();
        massData.mass = 9f;
        
        body = logic.world.createBody(bd);
        body.setMassData(massData);
        body.setUserData(this);
        
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;

        body.createFixture(fd);
        
        
        DistanceJointDef jd = new DistanceJointDef();
        // Both anchors are the start position, so the joint length is zero and pins the spider in
        // place until hit destroys it.
        jd.initialize(fixedBody, body, startPosition, startPosition);
        
        joint = logic.world.createJoint(jd);
        
        shape.dispose();
	}
	
	public boolean attached() {
		return monkeyJoint != null;
	}

	@Override
	public void update(float delta) {
		if (monkeyJoint != null) {
			nextFrame += delta;
			
			// With time 10, release happens on the first update that pushes nextFrame past 10, or
			// at once if the monkey has died.
			if (nextFrame > time || logic.monkey.dead) {
				logic.world.destroyJoint(monkeyJoint);
				monkeyJoint = null;
				falling = true;
			}
		} else if (falling && body != null) {
			if (body.getWorldCenter().y < -10) {
				// List removal is queued on runQueue instead of done inline; the body is destroyed
				// now and set to null, so the body != null check keeps this branch from running
				// twice.
				logic.runQueue.add(new Runnable() {
					
					@Override
					public void run() {
						logic.entities.remove(Spider.this);
						logic.updaters.remove(Spider.this);
						
					}
				});
				logic.world.destroyBody(body);
				body = null;
				renderer = null;
			}
		}
	}
	
	/**
	 * Attaches only while the spider is neither tethered nor falling, so later hits are ignored.
	 */
	public void hit(Body owner) {
		if (monkeyJoint == null && !falling) {
		    DistanceJointDef jd = new DistanceJointDef();
		    jd.collideConnected = false;
		    jd.dampingRatio = 15f;
		    jd.frequencyHz = 0.4f;
		    jd.initialize(owner, body, owner.getWorldCenter(), owner.getWorldCenter());
		    // Set after initialize, which measures the length between the anchors.
		    jd.length = 1.75f;
		    
		    monkeyJoint = (DistanceJoint) logic.world.createJoint(jd);
		    
		    // Zeroing both velocities starts the swing on the new tether from rest.
		    body.setAngularVelocity(0);
		    body.setLinearVelocity(new Vector2());
		    
		    // Drops the start-point pin so only the new joint holds the spider.
		    logic.world.destroyJoint(joint);

		}
	}
}
