/*
 * A burning hazard made as a kinematic circular sensor with a four-frame looping animation. When
 * collected, it detaches the monkey and triggers its hurt and smoke reactions.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.Collectable;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

public class Fire extends BodyEntity implements Updater, Collectable {

	/**
	 * Seconds per animation frame, shared by every fire.
	 */
	static float frameRate = 0.1f;
	
	float time;
	
	@Override
	public void init(GameLogic logic) {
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
	public void update(float dt) {
		// The update that advances the frame adds no dt, so each frame lasts a little over 0.1 s
		// plus one extra step.
		if (time > frameRate) {
			frame = (frame + 1) % 4;
			time = 0;
		} else {
			time += dt;
		}
	}

	@Override
	public void onCollect(GameLogic logic) {
		logic.monkey.dettach();
		logic.monkey.ouch();
		logic.monkey.smoke();
	}
}
