/*
 * Backs a game entity with a Box2D body, so position is the body's world center and angle is its
 * rotation. Hiding the entity also puts its body to sleep.
 */
package com.renrevex.games.monkey.logic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public abstract class BodyEntity extends GameEntity {

	public Body body;
	
	@Override
	public Vector2 pos() {
		return body.getWorldCenter();
	}
	
	@Override
	public float angle() {
		return body.getAngle();
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		
		body.setAwake(visible);
	}
}
