/*
 * Marks a zoom level at a horizontal position; each update makes it the logic's active zoom when
 * none is set or it is nearer the camera's x than the current holder.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.math.Vector2;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.logic.GameEntity;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

public class Zoom extends GameEntity implements Updater {
	
	private float distanceFromCamera;
	private GameLogic logic;
	public float zoom;
	
	public Zoom() {}
	
	@Override
	public void onCreate(Properties properties) {
		super.onCreate(properties);
		zoom = properties.getFloat("zoom", 5f);
	}

	@Override
	public void init(GameLogic logic) {
		this.logic = logic;
	}

	@Override
	public Vector2 pos() {
		return startPosition;
	}

	@Override
	public float angle() {
		return 0;
	}

	@Override
	public void update(float delta) {
		distanceFromCamera = Math.abs(startPosition.x - logic.cameraPosition.x); 
		
		// The holder's distance is the one from its own last update; with the camera at x 20,
		// zooms at 15 and 30 measure 5 and 10, and the one at 15 wins.
		if (logic.zoom == null || distanceFromCamera < logic.zoom.distanceFromCamera) {
			logic.zoom = this;
		}
	}

}
