/*
 * Runs one level's game rules on a Box2D world. init allocates the lists, the particle managers
 * and a fixed pool of contact records. load must come next: it builds a fresh world and sorts the
 * level's objects into backgrounds, the monkey, other entities and updaters. startLevel then hangs
 * the monkey on the checkpoint rope. Each update runs queued tasks and steps physics, then handles
 * the contacts that beginContact recorded during the step, checks for a fall into water, drives
 * swinging and eases the camera. dispose releases everything, and a second call does nothing.
 */
package com.renrevex.games.monkey.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.renrevex.engine.game.Logic;
import com.renrevex.engine.meta.Level;
import com.renrevex.engine.meta.LevelEntity;
import com.renrevex.games.monkey.Block;
import com.renrevex.games.monkey.Flyer;
import com.renrevex.games.monkey.Monkey;
import com.renrevex.games.monkey.Rope;
import com.renrevex.games.monkey.Spider;
import com.renrevex.games.monkey.Tip;
import com.renrevex.games.monkey.Zoom;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.game.GameSettings;
import com.eldarix.Background;
import com.eldarix.Entity;
import com.eldarix.particle.ParticleManager;

import java.util.ArrayList;
import java.util.Collections;

public class GameLogic implements Logic, ContactListener {

	/**
	 * Vertical gravity in world units per second squared; bonusStuff replaces it with -7 on bonus
	 * levels.
	 */
	static final float GRAVITY = -10.0f;
	
	/**
	 * Eased toward zoomTarget on every update; load resets it to 5.
	 */
	public float cameraZoom = 7.0f;
	/**
	 * Multiplies dt for physics, updaters, monkey and particles. FINISHED drains it by 0.75 per
	 * second, so from 1 it reaches 0 after about 1.33 s.
	 */
	public float timeScale = 1.0f;
	
	/**
	 * Holds one of the GameState constants, which decides which parts of update run.
	 */
	public int state;
	private final float zoomSpeed = 0.3f;
	public float zoomTarget = 5.5f;
	
	public Vector2 cameraPosition;
	
	public ArrayList<Entity> entities;
	public ArrayList<Background> backgrounds;
	public ArrayList<Updater> updaters;
	/**
	 * Each task runs once at the start of the next update that gets past the state checks, then
	 * the list is cleared, so tasks run outside world.step.
	 */
	public ArrayList<Runnable> runQueue;
	
	/**
	 * The rope the monkey respawns on. load sets it from the initial rope, and processContacts
	 * moves it when the hand grabs a checkpoint rope.
	 */
	private Rope checkpoint;
	public Monkey monkey;
	public Zoom zoom;

	public World world;
	public Body groundBody;
	
	// particles
	public ParticleManager collectParticles;
	public ParticleManager jumpParticles;
	public ParticleManager waterParticles;
	
	public Color horizonTint, backgroundTint;

	public float backgroundTintTime;

	public LevelStats stats;
	public Tip tip;
	
	public String message;
	
	private boolean initialized;
	private boolean bonusLevelStarted;
	
	/**
	 * Index of the last filled record in contactInfoList, or -1 when none are filled;
	 * processContacts and startLevel reset it.
	 */
	private int contactInfoIndex = -1;
	/**
	 * Fixed pool that beginContact fills during world.step. Once all five are used, further
	 * contacts in that step are dropped.
	 */
	private ContactInfo[] contactInfoList;

	/**
	 * Shared scratch vector, reused by the camera and gravity code; its content only holds within
	 * a single call.
	 */
	private static Vector2 temp = new Vector2();
	
	public GameLogic() {
	}

	@Override
	public void init() {
		horizonTint = new Color(1, 1, 1, 1);
		backgroundTint = new Color(1, 1, 1, 1);
		
		collectParticles = new ParticleManager(new CollectableParticleController());
		jumpParticles = new ParticleManager(new JumpParticleController());
		waterParticles = new ParticleManager(new WaterParticleController());
		
		entities = new ArrayList<Entity>();
		backgrounds = new ArrayList<Background>();
		updaters = new ArrayList<Updater>();
		runQueue = new ArrayList<Runnable>();
		
		contactInfoList = new ContactInfo[] {
				new ContactInfo(), new ContactInfo(),new ContactInfo(),
				new ContactInfo(), new ContactInfo()
		};

		initialized = true;
	}

	@Override
	public void dispose() {
		// Guard so that repeated dispose calls, or a dispose before init, return without touching
		// null fields.
		if (!initialized) {
			return;
		}
		
		initialized = false;
		
		horizonTint = null;
		backgroundTint = null;
		
		checkpoint = null;
		stats = null;
		
		monkey = null;
		
		entities.clear();
		entities = null;
		
		backgrounds.clear();
		backgrounds = null;

		updaters.clear();
		updaters = null;

		runQueue.clear();
		runQueue = null;

		// world stays null if load never ran.
		if (world != null) {
			world.dispose();
		}
		world = null;
		groundBody = null;
		
		collectParticles.clear();
		collectParticles = null;

		jumpParticles.clear();
		jumpParticles = null;

		waterParticles.clear();
		waterParticles = null;
		
		for (int i = 0; i < contactInfoList.length; i++) {
			contactInfoList[i].clear();
			contactInfoList[i] = null;
		}
		contactInfoList = null;
	}

	@Override
	public void load(Level level) {
		if (!initialized) {
			throw new IllegalStateException("Logic not initialized.");
		}
		
		message = null;
		// The starting state comes from GameContext.level, not from the level argument.
		state = GameContext.level.initialGameState;
		stats = new LevelStats();
		
		entities.clear();
		backgrounds.clear();
		updaters.clear();
		runQueue.clear();
		
		cameraPosition = new Vector2();
		cameraZoom = 5;
		
		// Each load builds a fresh world with downward gravity and sleeping bodies allowed, and
		// disposes the previous one.
		if (world != null) {
			world.dispose();
		}
		world = new World(new Vector2(0.0f, GRAVITY), true);
		world.setContinuousPhysics(false);
		// Routes every contact that starts during world.step to beginContact on this object.
		world.setContactListener(this);
		
		BodyDef bodyDef = new BodyDef();
		groundBody = world.createBody(bodyDef);

		runQueue.clear();
		backgrounds.clear();
		entities.clear();
		updaters.clear();
		
		checkpoint = null;
		
		for (LevelEntity le : level.getEntities()) {
			Object entity = le.getInstance();
			
			// Entities are initialised with this logic before being sorted, so they can use the
			// new world.
			if (entity instanceof GameEntity) {
				((GameEntity) entity).init(this);
			}
			
			// Order matters: a Background is taken first, then the Monkey, so the monkey never
			// enters entities. If several ropes are marked initial, the last one becomes the
			// checkpoint.
			if (entity instanceof Background) {
				backgrounds.add((Background) entity);
			} 
			else if (entity instanceof Monkey) {
				monkey = (Monkey) entity;
			} 
			else if (entity instanceof Entity) {
				if (entity instanceof Rope) {
					Rope rope = (Rope) entity;
					if (rope.initial) {
						checkpoint = rope;
					}
				}
				entities.add((Entity) entity);
			}
			
			// Checked independently, so an object can be both an entity and an updater.
			if (entity instanceof Updater) {
				updaters.add((Updater) entity);
			}
		}
		
		// Sorted by the backgrounds' natural ordering.
		Collections.sort(backgrounds);
	}
	
	@Override
	public void startLevel() {
		// Requires load to have found an initial rope.
		if (checkpoint == null) {
			throw new IllegalStateException("No Initial Rope defined!");
		}

		message = null;
		
		int i;
		// Detaches every rope and clears every checkpoint flag before the monkey is placed again.
		for (i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			if (entity instanceof Rope) {
				Rope rope = (Rope) entity;
				rope.checkpointActive = false;
				rope.detach();
			}
		}

		// Drops contacts recorded before the restart, so they are not handled after the monkey
		// moves.
		contactInfoIndex = -1;
		for (i = 0; i < contactInfoList.length; i++) {
			contactInfoList[i].clear();
		}

		timeScale = 1.0f;
		
		// Copied because it is shifted below. For a rope at (10, 20) the hand goes to (10, 20),
		// the body to (9.5, 20) and the legs to (9.5, 19.5).
		Vector2 v = new Vector2(checkpoint.body.getWorldCenter());
		
		monkey.rightHand.setTransform(v, 0.0f);
		
		v.x -= 0.5f;
		monkey.body.setTransform(v, 0);
		
		v.y -= 0.5f;
		monkey.legs.setTransform(v, 0);

		monkey.reset();
		monkey.attach(monkey.rightHand, checkpoint);
		
		// After a death, ten 5 ms steps (50 ms of physics) let the moved bodies settle before play
		// resumes.
		if(monkey.dead) {
			for(i = 0; i < 10; i++) {
				world.step(5/1000f, 100, 100);
			}
		}
		
		monkey.dead = false;
		bonusLevelStarted = false;
	}

	@Override
	public void update(float dt) {
		
		// FINISHED does not return, so the slowing-down time still drives physics and the camera
		// until SCORE is reached.
		if(state == GameState.FINISHED) {
			timeScale -= 0.75f * dt;
			
			if(timeScale < 0) {
				timeScale = 0;
				state = GameState.SCORE;
			}
		}
		else if(state == GameState.PAUSED) {
			return;
		}
		else if(state == GameState.MODAL) {
			// MODAL advances only the updaters, with unscaled dt, and skips physics.
			int i;
			for(i = 0; i < updaters.size(); i++) {
				Updater updater = updaters.get(i);
				updater.update(dt);			}
			return;
		}
		else if(state == GameState.CUT_SCENE_INTRO || state == GameState.CUT_SCENE_ENDING) {
			return;
		}
		
		int i;
		for (i = 0; i < runQueue.size(); i++) {
			Runnable runnable = runQueue.get(i);
			runnable.run();
		}
		runQueue.clear();

		
		stats.update(this, dt);
		Vector2 monkeyPos = monkey.pos();
		
		float time = dt * timeScale;
		// The physics step is capped at 30 ms, but updaters, monkey and particles get the full
		// scaled time. For a 50 ms frame at scale 1, physics advances 30 ms and the rest 50 ms.
		if (time > 0) {
			float pdt = time;
			if (pdt > 30/1000f) {
				pdt = 30/1000f;
			}
			world.step(pdt, 10, 5);

			// Must follow world.step, because beginContact only records contacts during the step.
			processContacts();
			
			for(i = 0; i < updaters.size(); i++) {
				Updater updater = updaters.get(i);
				updater.update(time);
			}

			monkey.update(time);
			
			collectParticles.update(time);
			jumpParticles.update(time);
			waterParticles.update(time);
		}
		
		// Death checks and swinging only apply while PLAYING.
		if(state == GameState.PLAYING) {
			// fell into water?
			if(monkeyPos.y < -13.5f) {
				// just fall
				if(!monkey.dead) {
					monkey.dead = true;
					
					for(i = 0; i < 30; i++) {
						waterParticles.create(
								monkeyPos.x + WaterParticleController.random.nextFloat() - WaterParticleController.random.nextFloat(),
								monkeyPos.y - WaterParticleController.random.nextFloat() * 3f);
					}
					
					Sounds.monkeyFall();
				}
				
				// fallen too far?
				if(monkeyPos.y < -40 && monkey.dead) {
					// consume life
					stats.lifes--;
					GameSettings.lifes = stats.lifes;
					
					if(GameSettings.lifes < 0) {
						GameSettings.lifes = 0;
					}
					
					GameSettings.save();
					
					if(stats.lifes < 0) {
						// game over!
						GameContext.gameScreen.restartLevel();
					}
					else {
						// reset level
						startLevel();
					}
				}

				// Returning here skips swinging and the camera, so the view stays where the monkey
				// went under.
				return;
			}

			
			if(monkey.canSwing()) {
				// Sensibility 0 to 3 maps to factors 10, 20, 50 and 80; any other value keeps 10.
				float factor = 10;
				if (GameSettings.sensibility == 0) {
					factor = 10;
				}
				else if (GameSettings.sensibility == 1) {
					factor = 20;
				}
				else if (GameSettings.sensibility == 2) {
					factor = 50;
				} 
				else if (GameSettings.sensibility == 3) {
					factor = 80;
				}

				float axis;
				// Orientation 0 reads accelerometer Y, any other value reads negated X. With
				// factor 20 and an axis of 0.5, swing receives 10.
				if (GameSettings.orientation == 0) {
					axis = Gdx.app.getInput().getAccelerometerY();
				} 
				else {
					axis = -Gdx.app.getInput().getAccelerometerX();
				}

				monkey.swing(factor * axis);
			}
		}
		
		// smooth camera
		float distance = monkeyPos.dst(cameraPosition);
		// The camera moves toward the monkey by dt·8 of the distance: 2 units away at dt 0.016 it
		// moves 0.256. Within 0.001 it snaps, which avoids normalizing a near-zero vector.
		if(distance > 0.001f) {
			temp.set(monkeyPos.x - cameraPosition.x, monkeyPos.y - cameraPosition.y).nor().scl(dt * distance * 8f);
			cameraPosition.add(temp);
		}
		else {
			cameraPosition.set(monkeyPos);
		}
		
		if(zoom == null) {
			zoomTarget = 5;
		}
		else {
			zoomTarget = zoom.zoom;
		}
		
		// Vertical clamp between -13 + zoom and 45 - 2·zoom, so zoom 5 keeps y in [-8, 35].
		if(cameraPosition.y < -13 + cameraZoom) {
			cameraPosition.y = -13 + cameraZoom;
		}
		else if(cameraPosition.y > 45 - (cameraZoom * 2)) {
			cameraPosition.y = 45 - (cameraZoom * 2);
		}

		// The left edge is fixed at 8.5, and zoom is pulled back to 5 there.
		if(cameraPosition.x < 8.5f) {
			cameraPosition.x = 8.5f;
			
			zoomTarget = 5;
		}
		
		// force in post-game
		if(state == GameState.FINISHED || state == GameState.SCORE) {
			// Overrides any target set above while finished or scoring.
			zoomTarget = 4;
		}

		// Exponential ease at 0.3 per second: from 7 toward 5 at dt 0.016, zoom becomes 6.9904.
		cameraZoom += zoomSpeed * dt * (zoomTarget - cameraZoom);
		
		bonusStuff(dt);
	}

	@Override
	public void beginContact(Contact c) {
		// Contacts of a dead monkey are ignored, including block hits.
		if(monkey.dead) {
			return;
		}
		
		Body bodyA = c.getFixtureA().getBody();
		Body bodyB = c.getFixtureB().getBody();
		ContactInfo contactInfo;
		
		// monkey hitting someone
		if (bodyA.getUserData() == monkey) {
			contactInfo = getNextContactInfo();
			if (contactInfo != null) {
				contactInfo.monkeyBody = monkey.body;
				contactInfo.targetBody = bodyB;
				contactInfo.targetData = contactInfo.targetBody.getUserData();
				contactInfo.active = true;
			}
		}
		else if (bodyB.getUserData() == monkey) {
			contactInfo = getNextContactInfo();
			if (contactInfo != null) {
				contactInfo.monkeyBody = monkey.body;
				contactInfo.targetBody = bodyA;
				contactInfo.targetData = contactInfo.targetBody.getUserData();
				contactInfo.active = true;
			}
		}
		
		// monkey's hand hitting something
		if (!monkey.isHanging() && "HAND".equals(bodyA.getUserData())) {
			contactInfo = getNextContactInfo();
			if (contactInfo != null) {
				contactInfo.monkeyBody = monkey.body;
				contactInfo.handBody = bodyA;
				contactInfo.targetBody = bodyB;
				contactInfo.targetData = contactInfo.targetBody.getUserData();
				contactInfo.active = true;
			}
		} 
		else if (!monkey.isHanging() && "HAND".equals(bodyB.getUserData())) {
			contactInfo = getNextContactInfo();
			if (contactInfo != null) {
				contactInfo.monkeyBody = monkey.body;
				contactInfo.handBody = bodyB;
				contactInfo.targetBody = bodyA;
				contactInfo.targetData = contactInfo.targetBody.getUserData();
				contactInfo.active = true;
			}
		}
		
		// anything hitting a block
		if(bodyA.getUserData() instanceof Block) {
			((Block)bodyA.getUserData()).hit(bodyB);
		}
		if(bodyB.getUserData() instanceof Block) {
			((Block)bodyB.getUserData()).hit(bodyA);
		}
	}

	/**
	 * Returns null when the pool is full. Otherwise it takes the next record and clears it.
	 */
	private ContactInfo getNextContactInfo() {
		ContactInfo contactInfo;
		if (contactInfoIndex + 1 >= contactInfoList.length) {
			contactInfo = null;
		} 
		else {
			contactInfoIndex++;
			contactInfo = contactInfoList[contactInfoIndex];
			contactInfo.clear();
		}
		return contactInfo;
	}

	private void processContacts() {
		int i;
		// Walks records 0 through contactInfoIndex inclusive.
		for (i = 0; i <= contactInfoIndex; i++) {
			ContactInfo contactInfo = contactInfoList[i];
			if (!contactInfo.active) {
				contactInfo.clear();
				continue;
			}

			// A hand touching a rope the monkey can hang on attaches to it. A checkpoint rope
			// becomes the new respawn point and deactivates the previous one. The sound plays only
			// on first activation and never for the initial rope.
			if (!monkey.isHanging()) {
				if (contactInfo.handBody != null && contactInfo.targetData instanceof Rope) {
					Rope rope = (Rope) contactInfo.targetData;
					if (monkey.canHangOn(rope.body)) {
						monkey.attach(contactInfo.handBody, rope);
						
						if (rope.checkpoint) {
							if (checkpoint != null && checkpoint != rope) {
								checkpoint.checkpointActive = false;
							}

							checkpoint = rope;
							if(!checkpoint.checkpointActive) {
								checkpoint.checkpointActive = true;
								
								if(!checkpoint.initial) {
									Sounds.checkpoint();
								}
							}
						}
					}
				}
			}

			// Hand records also set monkeyBody, so a hand touching a collectable, flyer or spider
			// counts like the body.
			if (contactInfo.monkeyBody != null) {
				if (contactInfo.targetData instanceof Collectable) {
					Collectable collectable = (Collectable) contactInfo.targetData;
					// Collected only while the collectable is still listed in entities.
					if (entities.contains(collectable)) {
						collectable.onCollect(this);
					}
				} 
				else if (contactInfo.targetData instanceof Flyer) {
					// fly got hit
					monkey.hit();
					((Flyer) contactInfo.targetData).hit();
				} 
				else if (contactInfo.targetData instanceof Spider) {
					// spider got hit
					monkey.hit();
					((Spider) contactInfo.targetData).hit(contactInfo.monkeyBody);
				} 
				else if (contactInfo.targetData instanceof Block) {
					// monkey can jump after touching a block
					monkey.allowJump();
				}
			}

			contactInfo.clear();
		}
		// Pool emptied for the next step.
		contactInfoIndex = -1;
	}
	
	@Override
	public void endContact(Contact c) {
	}

	@Override
	public void preSolve(Contact c, Manifold m) {
	}

	@Override
	public void postSolve(Contact c, ContactImpulse i) {
	}

	@Override
	public void pause() {
		// Pausing only takes effect while PLAYING.
		if(state == GameState.PLAYING) {
			state = GameState.PAUSED;
		}
	}

	@Override
	public void resume() {
	}
	
	/**
	 * On bonus levels the tints cycle through sine waves, and the monkey's combo effect stays on.
	 * The first call after startLevel lowers gravity to -7 and sets time scale to 0.75.
	 */
	private void bonusStuff(float dt) {
		if(GameContext.level.bonus) {
			// The horizon tint's alpha doubles as its phase and grows by 0.2 per second.
			horizonTint.a += 0.2f * dt;
			horizonTint.b = Math.abs(MathUtils.sin(horizonTint.a));
			horizonTint.r = Math.abs(MathUtils.sin(horizonTint.a + horizonTint.b));
			horizonTint.g = Math.abs(MathUtils.sin(horizonTint.a * 2f));

			backgroundTintTime += dt;
			backgroundTint.b = Math.abs(MathUtils.sin(backgroundTintTime));
			backgroundTint.r = Math.abs(MathUtils.sin(backgroundTintTime + horizonTint.b * 0.5f));
			backgroundTint.g = Math.abs(MathUtils.sin(backgroundTintTime * 1.25f));
			monkey.comboFxTime = 1;
			
			if(!bonusLevelStarted) {
				bonusLevelStarted = true;
				
				temp.set(0, -7f);
				world.setGravity(temp);
				timeScale = 0.75f;
			}
		}
	}

	/**
	 * Freezes play in MODAL; InputLogic removes the tip on a touch once canClose allows it.
	 */
	public void showTip(Tip tip) {
		this.tip = tip;
		state = GameState.MODAL;
	}
	
	/**
	 * One recorded contact. handBody is set only for hand contacts, and targetData is the other
	 * body's user data.
	 */
	static class ContactInfo {
		boolean active;
		
		Body handBody;
		Body monkeyBody;
		Body targetBody;
		Object targetData;
		
		void clear() {
			active = false;
			
			handBody = null;
			monkeyBody = null;
			targetBody = null;
			targetData = null;
		}
	}
}
