/*
 * Marks the level exit as a static sensor. init builds a box-shaped Box2D body with one sensor
 * fixture and tags it with this entity, so contacts can reach onCollect. Collecting it during play
 * ends the level and records points, stars and lives on the current level. setVisible keeps the
 * marker drawn whenever it is horizontally close to the camera, whatever the caller asks.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.logic.Collectable;
import com.renrevex.games.monkey.logic.GameEntity;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.GameState;

public class Finish extends GameEntity implements Collectable {

	@Override
	public Vector2 pos() {
		// Returns the start position field itself, so a caller that changes the vector moves the
		// marker's reported position.
		return startPosition;
	}

	@Override
	public float angle() {
		return 0f;
	}

	@Override
	public void onCollect(GameLogic logic) {
		// If the level is still being played, finish it
		if (logic.state == GameState.PLAYING) {
			// Moving to FINISHED makes any later contact with this sensor do nothing.
			logic.state = GameState.FINISHED;
			// Stars are computed from the stats at the moment of finishing, alongside the current
			// points and remaining lives.
			GameContext.level.complete(logic.stats.points, logic.stats.stars(), logic.stats.lifes);
		}
	}

	@Override
	public void init(GameLogic logic) {		
		PolygonShape shape = new PolygonShape();
		shape.setAsBox(width / 2f, height / 2f);
		
		BodyDef bd = new BodyDef();
		bd.type = BodyType.StaticBody;
		bd.position.set(startPosition.x, startPosition.y);
		
		Body body = logic.world.createBody(bd);
		body.setUserData(this);
		
		FixtureDef fd = new FixtureDef();
		fd.shape = shape;
		fd.isSensor = true;
				
		body.createFixture(fd);
				
		shape.dispose();
	}
	
	@Override
	public void setVisible(boolean visible) {
		// Forced visible while the horizontal distance to the camera is under 10 + zoom: with zoom
		// 2, a finish 11 units away stays visible, while one 13 units away uses the caller's flag.
		if (Math.abs(startPosition.x - GameContext.logic.cameraPosition.x) < 10 + GameContext.logic.cameraZoom) {
			super.setVisible(true);
		} else {
			super.setVisible(visible);
		}
	}
}
