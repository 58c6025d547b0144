/*
 * Acts as an invisible sensor trigger: when collected, it hands itself to the game logic to be
 * shown as a tip and enforces a minimum display time before it can be closed. update cycles an
 * image frame every 0.6 s, optionally swings an angle, and counts the hold time down after
 * collection. canClose reports when that countdown reaches zero, and remove detaches the tip from
 * the logic.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.Collectable;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

public class Tip extends BodyEntity implements Collectable, Updater {
	public String text;
	public float imageWidth;
	public float imageHeight;
	boolean showed;
	float frameTime;

	float frameRate = 0.6f;
	private int frames;
	private boolean showing;
	/**
	 * Seconds the tip must stay open, set to 1.5 on collect; before any collect it is 0, so
	 * canClose already returns true.
	 */
	private float holdTime;
	
	public float swingAngle;
	private float swingTime;
	private boolean swing;
	
	private GameLogic logic;
	
	@Override
	public boolean isVisible() {
		return false;
	}
	
	@Override
	public void onCreate(Properties properties) {
		super.onCreate(properties);
		frames = properties.getInt("frames", 1);
		// Image sizes are halved, so the 256 by 128 defaults become 128 by 64.
		imageWidth = properties.getFloat("imageWidth", 256)*0.5f;
		imageHeight = properties.getFloat("imageHeight", 128)*0.5f;
		text = properties.getString("text", "");
		swing = properties.getBoolean("swing", false);
	}

	@Override
	public void init(GameLogic logic) {
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);

		BodyDef bd = new BodyDef();
        bd.type = BodyType.KinematicBody;
        bd.position.set(startPosition);
        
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
		// logic is only stored here, so remove works only after a collect.
		this.logic = logic;
		logic.showTip(this);
		showing = true;
		holdTime = 1.5f;
	}
	
	public void remove() {
		logic.tip = null;
		logic.entities.remove(this);
		logic.updaters.remove(this);
	}

	@Override
	public void update(float delta) {
		// The check runs before delta is added, so a frame advances on the update after frameTime
		// passes 0.6 s; with the default of 1 frame, frame stays at 0.
		if (frameTime > frameRate) {
			frame++;
			if (frame >= frames) frame = 0;
			frameTime = 0;
		}
		
		frameTime += delta;
		
		if (swing) {
			swingTime += delta * 0.8f;
			// swingTime grows by 0.8 per second, so one cycle lasts 1.25 s; the angle peaks at
			// 1.5π radians when swingTime reaches 0.25.
			swingAngle = MathUtils.sin(MathUtils.PI2 * swingTime) * MathUtils.PI * 1.5f;
		}
		
		if (showing && holdTime > 0) {
			holdTime -= delta;
		}
	}
	
	public boolean canClose() {
		return holdTime <= 0;
	}

}
