/*
 * A kinematic sensor circle that, when collected, gives the monkey a speed boost of the amount
 * read from its properties. It then shrinks to near-invisible scale and ignores further collects
 * for ten seconds, after which update restores its normal scale.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.Collectable;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

public class SpeedUp extends BodyEntity  implements Collectable, Updater {
	public float speedUp;
	float time;

	@Override
	public void onCreate(Properties data) {
		super.onCreate(data);
		// A missing property gives 0, so Monkey.speedUp scales the impulse to nothing.
		speedUp = data.getFloat("speedUp", 0);
	}

	/**
	 * Initialize items
	 * 
	 * @param logic reference to game logic
	 */
	public void init(GameLogic logic) {
		CircleShape shape = new CircleShape();
		shape.setRadius(width / 2);
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.KinematicBody;
		def.position.set(startPosition);
		body = logic.world.createBody(def);
		body.setUserData(this);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
		fdef.isSensor = true;
		body.createFixture(fdef);
		shape.dispose();
	}

	@Override
	public void update(float dt) {
		// Only counts down while the item is cooling down; scale returns to 1 on the frame time
		// crosses zero.
		if (time > 0) {
			time -= dt;
			if (time <= 0) {
				scale.set(1, 1);
			}
		}
	}

	@Override
	public void onCollect(GameLogic logic) {
		// A positive time means the item was just collected, so repeated contacts during the
		// cooldown do nothing.
		if (time <= 0) {
			time = 10;
			scale.set(0.01f, 0.01f);
			logic.monkey.speedUp(speedUp);
			logic.collectParticles.create(startPosition.x, startPosition.y);
			Sounds.speedUp();
		}
	}
}
