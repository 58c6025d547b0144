/*
 * Builds a swinging rope from two bodies. The first is an anchor body called origin, which is
 * static by Box2D default. The second is a dynamic sensor box hinged to the anchor by a revolute
 * joint. onCreate reads the type property before init builds the bodies. attach and detach only
 * record or clear the hand. Each update then either bends the box toward that hand or leaves it to
 * swing freely. It also derives pos and the frame from checkpointActive.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.renrevex.engine.meta.Properties;
import com.renrevex.games.monkey.logic.BodyEntity;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.Updater;

public class Rope extends BodyEntity implements Updater {
	private static Vector2 v1 = new Vector2();
	private static Vector2 v2 = new Vector2();

	public Body origin;			//Rope body origin
	public boolean initial;		//Set when this rope is a initial checkpoint
	private final float dist = 0.25f;	//Distance from the rope origin
	public boolean checkpoint;			//Is a check point?
	public boolean checkpointActive;	//Is checkpoint collected
	private float halfHeight;			//Half of height
	public Body attachedBody;			//joint body when monkey hangs onto this rope
	Vector2 pos = new Vector2();

	public void onCreate(Properties data) {
		super.onCreate(data);
		// An "initial" type sets both flags, "checkpoint" sets only checkpoint, and any other or
		// missing type sets neither.
		if ("initial".equals(data.getString("type"))) {
			//Initial rope is also a checkpoint
			initial = true;
			checkpoint = true;
		} else {
			checkpoint = "checkpoint".equals(data.getString("type"));
		}
	}

	@Override public void init(GameLogic logic) {
		checkpointActive = false;
		halfHeight = height / 2;
		logic.entities.add(this);

		//Origin body is used to create a joint
		{
			BodyDef def = new BodyDef();
			def.position.set(startPosition.x, startPosition.y + halfHeight);
			origin = logic.world.createBody(def);
		}

		PolygonShape box = new PolygonShape();
		float hx = width / 2;
		// The box half-height is cut by dist, and its centre sits dist below startPosition. For
		// height 4 the origin is 2 above startPosition and the box spans from 2.0 below it to 1.5
		// above it. That leaves a 0.5 gap under the origin.
		float hy = halfHeight - dist;
		box.setAsBox(hx, hy);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = box;
		fdef.density = 0.2f;
		fdef.friction = 0.1f;
		fdef.isSensor = true;
		MassData massData = new MassData();
		// Very low mass with a centre of mass eight rope heights below the body makes it hang and
		// swing like a long pendulum.
		massData.center.y = -8 * height;
		massData.mass = 0.001f;
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		def.position.set(startPosition.x, startPosition.y - dist);
		def.angularDamping = 5;
		body = logic.world.createBody(def);
		body.setMassData(massData);
		body.setUserData(this);
		body.createFixture(fdef).setSensor(true);
		RevoluteJointDef jdef = new RevoluteJointDef();
		jdef.collideConnected = false;
		jdef.initialize(origin, body, origin.getWorldCenter());
		logic.world.createJoint(jdef);

		box.dispose();
	}

	public void attach(Body hand) {
		attachedBody = hand;
	}

	public void detach() {
		attachedBody = null;
		// Wakes the body so physics resumes swinging it from wherever update last placed it.
		body.setAwake(true);
	}

	public Vector2 pos() {
		return pos;
	}

	@Override public void update(float dt) {
		if (checkpointActive) {
			frame = 1;
		} else {
			frame = 0;
		}
		Vector2 originCenter = origin.getWorldCenter(), bodyCenter = body.getWorldCenter();
		if (attachedBody != null) {
			v1.set(attachedBody.getWorldCenter()).sub(originCenter).nor();
			// Puts the box centre halfHeight + dist from the origin, along the line toward the
			// hand.
			v2.set(v1).scl(halfHeight + dist).add(originCenter);

			// The box's long axis is local y, so 90 degrees is added. A hand straight below gives
			// an angle of 270, plus 90 equals 360, which is the same as rotation 0.
			body.setTransform(v2, (v1.angle() + 90) * MathUtils.degreesToRadians);
		}
		v1.x = bodyCenter.x - originCenter.x;
		v1.y = bodyCenter.y - originCenter.y;
		v1.nor();
		// pos is the point halfHeight from the origin in the rope's current direction.
		pos.x = v1.x * halfHeight + originCenter.x;
		pos.y = v1.y * halfHeight + originCenter.y;
	}

	@Override
	public void setVisible(boolean visi) {
		this.visible = visi;
	}
}
