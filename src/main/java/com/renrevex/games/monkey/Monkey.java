package com.renrevex.games.monkey;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.game.GameSettings;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;
import com.eldarix.utils.Profiler;

import java.util.Random;

/**
 * Monkey
 * 
 */
public class Monkey extends BodyEntity implements Updater {
	public float grabRange = 0.5f;		//Grap range from hand to rope

	public Body legs;					//Add legs. We need that because we want use fixtures
	private DistanceJoint joint;		//Joint between hands and ropes
	private GameLogic logic;			//Monkey are in game logic, is her brain :-)
	private MouseJoint mouseJoint;

	public Body rightHand, leftHand;	//Hands

	private int jumps;					//Number of jumps in a moment
	private float jumpAccumulator;		//Jumps detach factor
	private boolean jumped;				//Monkey can use air for jump or swing? allow jump only once

	private int collected;				//Banana collected for fast jumps
	private float collectAccumulator;	//When shopuld a collect be take in account again?
	
	private float hitAccumulator;		//When a hit restore normal code
	public boolean dead;
	private boolean grabbed;

	private float jumpForceX = 80;		//Long jump force
	private Vector2 jumpForce = new Vector2(20, 40);
	private float ninjaJumpForceX = 100;	//Brutal jump force
	private Vector2 ninjaJumpForce = new Vector2(0, 250);
	private float speedUpForceX = 100;		//Speed up force
	private Vector2 speedUpForce = new Vector2(0, 10);
	private float springForceY = 50;		//Spring force
	private Vector2 springForce = new Vector2();

	private float detachAccumulator;	//Avoid redetach if is already on it

	public Rope lastRope;				//Keep last used rope reference for better joints detach operations

	private float longJumpFxAccumulator; //Long distance jump fx
	private float longJumpFxRate;
	private float springAccumulator;

	private float swingForce;
	
	public float comboFxTime;
	private boolean comboFxSkip;

	static Vector2 zero = new Vector2(0,0);
	static Vector2 tmp = new Vector2(0,0);
	static Vector2 tmp2 = new Vector2(0,0);

	static Random random = new Random();

	public Body[] tail;

	/**
	 * Initialize the monkey
	 *
	 * @param logic refernce to game logua
	 */
	@Override public void init(GameLogic logic) {
		// Bodies are created in dependency order (torso, legs, tail chain hanging from the legs,
		// then hands welded to the legs), since every joint needs both of its bodies to exist.
		this.logic = logic;
		BodyDef bdef = new BodyDef();
		bdef.type = BodyDef.BodyType.DynamicBody;
		bdef.position.set(startPosition);
		bdef.angularDamping = 10;
		body = logic.world.createBody(bdef);
		body.setFixedRotation(false);
		CircleShape circleShape = new CircleShape();
		circleShape.setRadius(width / 2f);
		body.createFixture(circleShape, 10.0f);

		//Legs (for friction)
		{
			PolygonShape box = new PolygonShape();
			// Half-extents of width/2.5 make the legs box 0.8 of the torso circle's diameter; for
			// width 1 the box is 0.8 wide.
			box.setAsBox(width / 2.5f, height / 2.5f);
			BodyDef legsBdef = new BodyDef();
			legsBdef.type = BodyDef.BodyType.DynamicBody;
			legsBdef.position.x = startPosition.x;
			legsBdef.position.y = startPosition.y - 0.2f;
			legsBdef.angularDamping = 0.9f;
			legs = logic.world.createBody(legsBdef);
			legs.createFixture(box, 10.0f);
			legs.setUserData(this);
			box.dispose();
		}

		//Legs are connected with body, and stops oscilate
		RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.collideConnected = false;
		jointDef.enableLimit = true;
		// ±0.1π rad is ±18°, so the legs can only tilt slightly against the torso.
		jointDef.lowerAngle = -0.1f * MathUtils.PI;
		jointDef.upperAngle = 0.1f * MathUtils.PI;
		jointDef.initialize(body, legs, startPosition);
		logic.world.createJoint(jointDef);
		legs.applyLinearImpulse(new Vector2(0, 500), legs.getWorldCenter(), true);
		
		//TAIL
		BodyDef tailDef = new BodyDef();
		tailDef.fixedRotation = false;
		tailDef.type = BodyDef.BodyType.DynamicBody;
		tailDef.angularDamping = 30f;
		CircleShape tailShape = new CircleShape();
		tailShape.setRadius(0.1f);

		RevoluteJointDef tailjointDef = new RevoluteJointDef();
		Vector2 pos = new Vector2(startPosition);
		Body parent = legs;

		int totalTails = 4;
		tail = new Body[totalTails];
		for (int i = 0; i < totalTails; i++) {
			// Links sit 0.5, 0.65, 0.8 and 0.95 below the start position.
			pos.y = startPosition.y - (i * 0.15f) - 0.5f;
			tailDef.position.set(pos);
			tail[i] = logic.world.createBody(tailDef);
			// Near-zero density and a sensor fixture let the tail add almost no mass and get no
			// collision response, so it only trails the legs.
			Fixture f = tail[i].createFixture(tailShape, 0.000000001f);
			f.setSensor(true);
			tailjointDef.initialize(parent, tail[i], tail[i].getWorldCenter());
			tailjointDef.enableLimit = true;
			// The first link may swing ±2 rad off the legs; later links only ±0.5 rad against the
			// previous link.
			if (i == 0) {
				tailjointDef.upperAngle = 2f;
				tailjointDef.lowerAngle = -2f;
			} else {
				tailjointDef.upperAngle = 0.5f;
				tailjointDef.lowerAngle = -0.5f;
			}
			tailjointDef.collideConnected = false;
			logic.world.createJoint(tailjointDef);
			// Each link becomes the parent of the next, forming a chain from the legs.
			parent = tail[i];
		}
		tailShape.dispose();

		//HANDS
		BodyDef handDef = new BodyDef();
		handDef.type = BodyDef.BodyType.DynamicBody;
		handDef.position.set(startPosition.x + width / 3, startPosition.y + height / 4);
		rightHand = logic.world.createBody(handDef);
		// Hands carry the string "HAND" as user data, while the legs carry this Monkey.
		rightHand.setUserData("HAND");
		// Box2D copies the shape into each fixture, so shrinking the shared circle here leaves the
		// torso fixture at width/2.
		circleShape.setRadius(0.4f);
		Fixture f = rightHand.createFixture(circleShape, 10.0f);
		f.setSensor(true);

		WeldJointDef sjointDef = new WeldJointDef();
		// Hands are welded to the legs, not the torso, so they follow the legs' tilt.
		sjointDef.initialize(legs, rightHand, handDef.position);
		sjointDef.collideConnected = false;
		logic.world.createJoint(sjointDef);
		BodyDef lhandDef = new BodyDef();
		lhandDef.type = BodyDef.BodyType.DynamicBody;
		lhandDef.position.set(startPosition.x - width / 3, startPosition.y + height / 4);
		leftHand = logic.world.createBody(lhandDef);
		leftHand.setUserData("HAND");
		circleShape.setRadius(0.4f);
		Fixture lf = leftHand.createFixture(circleShape, 10.0f);
		lf.setSensor(true);

		sjointDef = new WeldJointDef();
		sjointDef.initialize(legs, leftHand, lhandDef.position);
		sjointDef.collideConnected = false;
		logic.world.createJoint(sjointDef);

		circleShape.dispose();

		if (Profiler.isAtLeast(Profiler.LEVEL_DEVELOPMENT)){
			grab();
		}
	}

	public boolean isHanging() {
		// Hanging means a distance joint to a rope exists.
		return joint != null;
	}

	/**
	 * Can hang on a rope? Only really attaches are allowed
	 */
	public boolean canHangOn(Body body) {
		// The body's user data must be a Rope or null, or the cast throws. The last rope can be
		// taken again only after the 1 s cooldown set in dettach(); any other rope at once.
		return lastRope != (Rope) body.getUserData() || detachAccumulator <= 0;
	}

	/**
	 * Build a distance joint between rope and hand
	 *
	 * @param hand
	 * 		the hand were joint are attaches: body
	 * @param rope
	 * 		the rope to attach joint system
	 */
	public boolean attach(Body hand, Rope rope) {
		DistanceJointDef djointDef = new DistanceJointDef();
		djointDef.collideConnected = false;
		// The joint length starts at the current hand-to-origin distance; update() then eases it.
		djointDef.initialize(hand, rope.origin, hand.getWorldCenter(), rope.origin.getWorldCenter());
		joint = (DistanceJoint) logic.world.createJoint(djointDef);
		lastRope = rope;
		rope.attach(hand);
		jumped = false;
		// frame 0 is the hanging pose and 1 the airborne pose; hit recovery in update() picks
		// between them.
		frame = 0;
		detachAccumulator = 0;
		return true;
	}

	/**
	 * Break distance joint between monkey and rope
	 */
	public void dettach() {
		// Without a joint this does nothing: no impulse, sound or jump count.
		if (joint != null) {
			if (lastRope != null) {
				lastRope.detach();
			}
			detachAccumulator = 1.0f;
			frame = 1;
			logic.world.destroyJoint(joint);

			joint = null;
			// The horizontal push follows the sign of the current velocity: vx = -3 gives (-80,
			// 40); vx = 0 gives a straight (0, 40).
			jumpForce.x = Math.signum(body.getLinearVelocity().x) * jumpForceX;
			legs.applyLinearImpulse(jumpForce, body.getWorldCenter(), true);
			jumps++;
			// Opens a 3 s window; 10 jumps inside it while not hanging trigger the long-jump
			// effect, and when it lapses the count resets.
			jumpAccumulator = 3;
			Sounds.monkeyJump();
		}
	}

	/**
	 * Jump on the air, and allow one more on the air
	 */
	public void jump() {
		// Stays set until attach(), allowJump() or spring() clears it, so only one air jump is
		// allowed.
		jumped = true;
		// Same sign rule as dettach(): (±100, 250), or straight up when vx is 0.
		ninjaJumpForce.x = Math.signum(body.getLinearVelocity().x) * ninjaJumpForceX;
		legs.applyLinearImpulse(ninjaJumpForce, body.getWorldCenter(), true);
		logic.jumpParticles.create(legs.getWorldCenter().x, legs.getWorldCenter().y);
		jumps++;
		jumpAccumulator = 3;
		Sounds.monkeyJump();
	}

	/**
	 * Reset the jump state so the monkey can jump again
	 */
	public void allowJump() {
		jumped = false;
		jumps = 0;
	}

	/**
	 * Swing forces applied in monkey when she hangs on or when in the air after a jump
	 *
	 * @param swingForce can be negative (from left to right) or positive (from right to left)
	 */
	public void swing(float swingForce) {
		this.swingForce = swingForce;
	}

	/**
	 * Speed larga force is used when monkeys collect a speedUp banana, that cool and easy to use thing :-)
	 */
	public void speedUp(float speedUp) {
		// The impulse is scaled by the item's value: speedUp 2 while moving right gives (200, 10).
		speedUpForce.x = Math.signum(body.getLinearVelocity().x) * speedUpForceX * speedUp;
		legs.applyLinearImpulse(speedUpForce, body.getWorldCenter(), true);
		//fx
		longJumpFxAccumulator = 1;
	}

	public void reset() {
		longJumpFxAccumulator = 0;
		comboFxTime = 0;
		jumps = 0;
		collected = 0;
		lastRope = null;
		body.setLinearVelocity(zero);
		body.setAngularVelocity(0);
		legs.setLinearVelocity(zero);
		legs.setAngularVelocity(0);
		tmp.set(legs.getWorldCenter());
		for (int i = 0; i < tail.length; i++) {
			// The offset accumulates: links land 0.5, 1.2, 2.1 and 3.2 below the legs' centre.
			tmp.y -= i * 0.2f + 0.5f;
			tail[i].setTransform(tmp, 0);
			tail[i].setAngularVelocity(0);
			tail[i].setLinearVelocity(zero);
		}
	}

	public boolean isGrabbed() {
		return grabbed;
	}
	
	/**
	 * Grap monkey!!
	 */
	public void grab() {
		grabbed = true;
		if (mouseJoint == null) {
			MouseJointDef def = new MouseJointDef();
			def.bodyA = logic.groundBody;
			def.bodyB = body;
			def.collideConnected = true;
			def.target.set(body.getWorldCenter());
			def.maxForce = 150.0f * body.getMass();
		}
	}

	/**
	 * Drag force to interact with monkey in the air
	 */
	public void drag(Vector2 pos) {
		float dragForce = 10;
		// Sensibility 0 to 3 maps to 10, 20, 50, 80; any other value keeps 10.
		switch (GameSettings.sensibility) {
			case 0:
				dragForce = 10;
				break;
			case 1:
				dragForce = 20;
				break;
			case 2:
				dragForce = 50;
				break;
			case 3:
				dragForce = 80;
				break;
		}
		// Swing force is the horizontal offset from the camera times the factor: 2 units right at
		// sensibility 2 gives 100.
		swing((pos.x - logic.cameraPosition.x) * dragForce);
	}

	/**
	 * Release monkey
	 */
	public void release() {
		grabbed = false;
		// Zeroing the force stops update() from pushing the torso.
		swingForce = 0;
		if (mouseJoint != null) {
			logic.world.destroyJoint(mouseJoint);
			mouseJoint = null;
		}
	}

	/**
	 * If monkey get a hit
	 */
	public void hit() {
		ouch();
		// A hit cancels progress toward both the long-jump and the combo effect.
		jumps = 0;
		collected = 0;
		longJumpFxAccumulator = 0;
	}

	public boolean canJump() {
		if (isHanging()) return false;
		return !jumped;
	}

	@Override
	public void update(float dt) {

		//Apply swings
		if (canSwing() && !jumped) {
			// canSwing() && !jumped reduces to isHanging() && !jumped, so this force is applied
			// only while hanging.
			tmp.y = 0;
			tmp.x = swingForce;
			body.applyForce(tmp, body.getWorldCenter(), true);
		}

		//Detach factor
		if (detachAccumulator > 0) {
			detachAccumulator -= dt;
		}

		//Update joint for nice effect
		if (joint != null && lastRope != null) {
			// Eases the length toward 0.75 of the rope height by dt·diff per step: height 4,
			// length 2, dt 0.016 grows it to 2.016. Lengths above the full height are clamped.
			float lengthDiff = lastRope.height * 0.75f - joint.getLength();
			if (lengthDiff > 0) {
				joint.setLength(joint.getLength() + dt * lengthDiff);
			} else if (joint.getLength() > lastRope.height) {
				joint.setLength(lastRope.height);
			}
		}

		//Hit recovery
		if (frame >= 2) {
			hitAccumulator -= dt;
			if (hitAccumulator <= 0) {
				frame = isHanging() ? 0 : 1;
			}
		}

		if (collectAccumulator > 0) {
			collectAccumulator -= dt;
			// Ten collects, each within 2 s of the last, start a 6 s combo effect.
			if (collected >= 10) {
				collected = 0;
				collectAccumulator = 0;
				comboFxTime = 6;
			}
		} else {
			collected = 0;
		}

		if (jumpAccumulator > 0) {
			jumpAccumulator -= dt;
			if (jumps >= 10 && !isHanging()) {
				longJumpFxAccumulator = 2;
				Sounds.monkeyLongJump();
				jumpAccumulator = 0;
			}
		} else {
			jumps = 0;
		}

		if (comboFxTime > 0) {
			comboFxTime -= dt;
			// Forcing frame 3 and refilling hitAccumulator holds the pose until 1 s after the
			// effect ends.
			frame = 3;
			hitAccumulator = 1;
			// Toggling comboFxSkip emits a particle only every other update.
			if (comboFxSkip == false) {
				//collect combo FX
				float x = legs.getWorldCenter().x + (random.nextFloat() - random.nextFloat()) * 1.25f;
				float y = legs.getWorldCenter().y + (random.nextFloat() - random.nextFloat()) * 1.25f;
				float size = 0.05f + random.nextFloat() * 0.25f;
				float angle = random.nextFloat() * 360;
				logic.collectParticles.create(x, y,
					1, 1, random.nextFloat(), random.nextFloat(), random.nextFloat(), random.nextFloat(), size, size, angle);
				comboFxSkip = true;
			} else {
				comboFxSkip = false;
			}
		}

		//Long jump fx
		if (longJumpFxAccumulator > 0) {
			longJumpFxAccumulator -= dt;
			frame = 3;
			hitAccumulator = 1;
			// Jump particles every 0.05 s, suppressed while the combo effect runs.
			if (longJumpFxRate > 0.05f && comboFxTime <= 0) {
				logic.jumpParticles.create(legs.getWorldCenter().x + (random.nextFloat() - random.nextFloat()) * 0.5f,
					legs.getWorldCenter().y + (random.nextFloat() - random.nextFloat()) * 0.5f);
				longJumpFxRate = 0;
			} else {
				longJumpFxRate += dt;
			}
		}

		// Spring count down
		if (springAccumulator > 0) {
			springAccumulator -= dt;
		}
	}


	public boolean canSwing() {
		return isHanging() || jumped;
	}

	/**
	 * (event) Notify monkey was collect banana items
	 */
	public void collect() {
		// Each collect renews the 2 s combo window.
		collectAccumulator = 2;
		collected++;
	}

	/**
	 * If monkey take some damage
	 */
	public void ouch() {
		// Vibration and sound fire only when entering the hit pose; repeated hits just renew the
		// 0.5 s.
		if (frame != 2) {
			Gdx.input.vibrate(50);
			Sounds.ouch();
		}
		frame = 2;
		hitAccumulator = 0.5f;
	}

	public void smoke() {
		longJumpFxAccumulator = 0.2f;
	}

	public void spring(float angle) {
		if (springAccumulator <= 0 && isHanging() == false) {
			// Angle 0 pushes straight up; the direction is (-sin, cos).
			float x = MathUtils.sin(angle);
			float y = MathUtils.cos(angle);
			float vx = Math.abs(legs.getLinearVelocity().x);
			float vy = Math.abs(legs.getLinearVelocity().y);
			// Speeds are floored at 10, so even at rest each impulse component is at least 50·10 =
			// 500 in magnitude.
			if (vx < 10) {
				vx = 10;
			}
			if (vy < 10) {
				vy = 10;
			}
			springForce.x = springForceY * vx * -x;
			springForce.y = springForceY * vy * y;
			// At angle 0 this keeps the x velocity and zeroes y before the impulse.
			tmp.x = body.getLinearVelocity().x * y;
			tmp.y = body.getLinearVelocity().y * x;
			body.setLinearVelocity(tmp);
			legs.setLinearVelocity(zero);
			body.applyLinearImpulse(springForce, body.getWorldCenter(), true);
			springAccumulator = 0.01f;
			longJumpFxAccumulator = 0.5f;
			Sounds.speedUp();
			// Clearing lastRope lifts the rehang cooldown, and clearing jumped restores the air
			// jump.
			lastRope = null;
			jumped = false;
		}
	}
}
