/*
 * Plays MonkeyApplication end to end on GameRun: map scrolling, settings toggles, level loading,
 * the intro, tip and score states, pickups and hazards, lives and checkpoints, completion and
 * unlocking, pausing, saved progress, and a few plain classes such as LevelStats,
 * LevelState.complete and the particle managers. Tests move through the game with taps and frame
 * counts on the 800x480 screen; play() brings a level to PLAYING, and teleport(), touch() and
 * finish() move the monkey's bodies directly so a test reaches an item without steering.
 * GameContext is static, so helpers read it on each call instead of keeping references across
 * level loads.
 */
package com.renrevex.games.monkey.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.eldarix.Entity;
import com.eldarix.renderer.Render2DContext;
import com.eldarix.utils.Profiler;
import com.renrevex.games.monkey.*;
import com.eldarix.particle.Particle;
import com.eldarix.particle.ParticleController;
import com.eldarix.particle.ParticleManager;
import com.renrevex.games.monkey.logic.CollectableParticleController;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.JumpParticleController;
import com.renrevex.games.monkey.logic.LevelStats;
import com.renrevex.games.monkey.logic.WaterParticleController;
import com.renrevex.games.monkey.logic.GameState;
import com.renrevex.games.monkey.logic.Updater;
import com.renrevex.games.monkey.renderer.GameRenderContext;
import com.renrevex.engine.meta.Level;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MonkeyGameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameRun run;

	@After
	public void stop() {
		// Undoes the profiler level that profilerLogsFpsAndRightButtonGrabs raises, so later tests
		// do not log profiler lines.
		Profiler.init(0);
		if (run != null) {
			run.exit();
		}
	}

	private void start() {
		run = new GameRun(tmp.getRoot());
		// Up to 60 frames for the splash to hand over to the map menu.
		assertTrue(run.until(() -> run.game.getScreen() instanceof MenuScreen, 60));
	}

	private GameLogic logic() {
		// Read fresh on each call, so helpers follow whatever logic the context holds after a
		// reload.
		return GameContext.logic;
	}

	private MenuScreen menu() {
		return (MenuScreen) run.game.getScreen();
	}

	/** Loads a level as its map button does, leaves its intro and closes the tip at its start. */
	private GameLogic play(String id) {
		GameContext.loadLevel(LevelMap.getLevel(id));
		assertTrue(run.until(() -> run.game.getScreen() instanceof GameScreen, 60));
		// level1 opens in CUT_SCENE_INTRO, which needs a tap; other levels go straight to the
		// tip's MODAL state.
		if (logic().state == GameState.CUT_SCENE_INTRO) {
			run.tap(400, 240);
		}
		assertTrue(run.until(() -> logic().state == GameState.MODAL, 60));
		// A touch is ignored during the tip's hold; 91 frames is just over 1.5 s at 60 FPS, past
		// it, so the centre tap that follows closes the tip.
		run.frames(91);
		run.tap(400, 240);
		assertEquals(GameState.PLAYING, logic().state);
		return logic();
	}

	/** Plays as a person would: lets go when swinging right, jumps once when low. */
	private boolean autoplay(BooleanSupplier done) {
		// At most 1500 frames, 25 s of game time; the result says whether done became true.
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			GameLogic l = logic();
			Monkey m = l.monkey;
			// Per-frame choice: tap through the intro and a closable tip; while hanging, let go
			// once swinging right faster than 0.5; in the air, jump only if a jump is left and the
			// monkey is below y = -2.
			boolean touch = l.state == GameState.CUT_SCENE_INTRO
					|| l.state == GameState.MODAL && l.tip.canClose()
					|| l.state == GameState.PLAYING && (m.isHanging() ? m.body.getLinearVelocity().x > 0.5f
							: m.canJump() && m.pos().y < -2);
			if (touch) {
				// A tap costs two frames, one for the press and one for the release.
				run.tap(400, 240);
			} else {
				run.frames(1);
			}
		}
		return done.getAsBoolean();
	}

	private void teleport(float x, float y) {
		Monkey m = logic().monkey;
		// Detached first so no rope joint pulls it back; all four bodies move together and lose
		// their speed, so the monkey arrives at rest in one piece.
		m.dettach();
		for (Body b : new Body[] { m.body, m.legs, m.rightHand, m.leftHand }) {
			b.setTransform(x, y, 0);
			b.setLinearVelocity(0, 0);
		}
	}

	private <T> T find(Class<T> type) {
		// Searches entities, then updaters, returning the first instance of the type, or null if
		// there is none.
		ArrayList<Object> all = new ArrayList<Object>(logic().entities);
		all.addAll(logic().updaters);
		for (Object o : all) {
			if (type.isInstance(o)) return type.cast(o);
		}
		return null;
	}

	/** Moves the monkey onto the first item of a type and runs two frames. */
	private <T extends Entity> T touch(Class<T> type) {
		T item = find(type);
		teleport(item.startPosition.x, item.startPosition.y);
		// Two frames are the time these tests allow for the contact to take effect.
		run.frames(2);
		return item;
	}

	/** Touches the Finish and waits for the score screen. */
	private void finish() {
		Finish f = find(Finish.class);
		// Placed at the Finish's x with y 0, then up to 200 frames for the level end to reach
		// SCORE.
		teleport(f.startPosition.x, 0);
		assertTrue(run.until(() -> logic().state == GameState.SCORE, 200));
	}

	/** A level read from text, as AssetLoader reads a level file. */
	private static Level level(String text) throws IOException {
		Level level = new Level();
		level.load(new DataInputStream(new ByteArrayInputStream(text.getBytes("UTF-8"))));
		return level;
	}

	/** A tap on the in-game GUI, 400x240 units over the 800x480 screen. */
	private void tapGui(int x, int y) {
		// GUI y grows upward and screen y downward, so GUI (200, 120) becomes screen (400, 240),
		// the centre.
		run.tap(x * 2, 480 - y * 2);
	}

	@Test
	public void startShowsSplashThenMap() {
		run = new GameRun(tmp.getRoot());
		// The splash is current right after construction, before any frame has run.
		assertTrue(run.game.getScreen() instanceof SplashScreen);
		assertTrue(run.until(() -> run.game.getScreen() instanceof MenuScreen, 60));
		assertNotNull(GameContext.game);
		// The map has 12 entries; level1 is open from the start and level2 is locked.
		assertEquals(12, LevelMap.getLevels().size());
		assertEquals(LevelState.UNLOCKED, LevelMap.getLevel("level1").state);
		assertEquals(LevelState.LOCKED, LevelMap.getLevel("level2").state);
	}

	@Test
	public void mapDragsFlingsAndArrowScrolls() {
		start();
		// Dragging right at the map's left end leaves the camera at x 400.
		run.input.press(100, 300, 0);
		run.input.move(300, 300);
		run.frames(1);
		assertEquals("left edge holds", 400, menu().camera.position.x, 0.01f);
		run.input.release(300, 300);
		run.frames(60);
		// The map's arrow button; 60 frames later the fling has moved the camera past 420.
		run.tap(375, 430);
		run.frames(60);
		float x = menu().camera.position.x;
		assertTrue("arrow flings right", x > 420);
		run.input.press(700, 300, 0);
		run.input.move(500, 300);
		// A drag moves the camera at once, without a frame: dragging from 700 to 500 moves it 200
		// to the right.
		assertEquals(x + 200, menu().camera.position.x, 0.01f);
		run.input.release(500, 300);
		run.frames(30);
		assertTrue("fling goes on", menu().camera.position.x > x + 250);
		run.input.press(790, 300, 0);
		// A long drag to the left; after 400 frames the camera rests at the right limit 2048 - 256
		// / 0.6, about 1621.3.
		run.input.move(10, 300);
		run.input.release(10, 300);
		run.frames(400);
		assertEquals("right edge holds", 2048 - 256 / 0.6f, menu().camera.position.x, 1);
	}

	@Test
	public void musicAndSoundTogglesSurviveRestart() {
		start();
		// The map's music and sound toggles; both settings stay off after a restart on the same
		// folder, and one more tap turns music back on.
		run.tap(70, 405);
		run.tap(180, 405);
		assertFalse(GameSettings.musicEnabled);
		assertFalse(GameSettings.soundEnabled);
		run.exit();
		start();
		assertFalse(GameSettings.musicEnabled);
		assertFalse(GameSettings.soundEnabled);
		run.tap(70, 405);
		assertTrue(GameSettings.musicEnabled);
	}

	@Test
	public void unlockedLevelButtonLoadsLockedDoesNot() {
		start();
		// A locked level's button keeps the menu up; level1's button shows the LoadingScreen right
		// after its tap.
		run.tap(706, 150);
		run.frames(30);
		assertTrue(run.game.getScreen() instanceof MenuScreen);
		run.tap(566, 394);
		assertTrue(run.game.getScreen() instanceof LoadingScreen);
		assertTrue(run.until(() -> run.game.getScreen() instanceof GameScreen, 60));
		assertSame(LevelMap.getLevel("level1"), GameContext.level);
		assertNotNull(logic().monkey);
	}

	@Test
	public void levelOneIntroWaitsForATouch() {
		start();
		run.tap(566, 394);
		assertTrue(run.until(() -> run.game.getScreen() instanceof GameScreen, 60));
		// Two seconds of frames without a touch leave the intro running.
		run.frames(120);
		assertEquals(GameState.CUT_SCENE_INTRO, logic().state);
		run.tap(400, 240);
		assertNotEquals(GameState.CUT_SCENE_INTRO, logic().state);
	}

	@Test
	public void monkeyHangsLetsGoCatchesRopesAndScores() {
		start();
		GameLogic l = play("level1");
		Monkey m = l.monkey;
		assertTrue(m.isHanging());
		// Play starts on the initial rope, where no jump is available.
		assertTrue(m.lastRope.initial);
		assertFalse(m.canJump());
		assertTrue(autoplay(() -> !m.isHanging()));
		assertTrue(m.canJump());
		assertTrue(autoplay(() -> m.isHanging() && !m.lastRope.initial));
		// After the first fruit, displayPoints is only refreshed on the next frame, so one frame
		// runs before it is read.
		assertTrue(autoplay(() -> l.stats.points == 1));
		run.frames(1);
		assertEquals("1 / 1", l.stats.displayPoints.toString());
		// Plays on until the zoom reaches 6, then puts the monkey in the air; one tap there must
		// use up its only jump.
		assertTrue(autoplay(() -> l.zoom != null && l.zoom.zoom == 6));
		teleport(m.pos().x + 1.5f, 4);
		run.tap(400, 240);
		assertFalse("one jump in the air", m.canJump());
	}

	@Test
	public void pickupsScorePushLaunchAndPulse() throws IOException {
		start();
		GameLogic l = play("level2");
		Fruit fruit = touch(Fruit.class);
		assertEquals(1, l.stats.points);
		// A touched fruit scores, leaves the entity list and spawns collect particles.
		assertFalse(l.entities.contains(fruit));
		assertFalse(l.collectParticles.particles.isEmpty());

		SpeedUp speedUp = find(SpeedUp.class);
		teleport(speedUp.startPosition.x, speedUp.startPosition.y);
		// A rightward speed is set before touching the speed-up; afterwards its scale is 0.01 and
		// the legs move right faster than 5.
		l.monkey.body.setLinearVelocity(1, 0);
		run.frames(2);
		assertEquals(0.01f, speedUp.scale.x, 0.001f);
		assertTrue(l.monkey.legs.getLinearVelocity().x > 5);

		Spring spring = touch(Spring.class);
		// A spring touch sets its frame to 1 and launches the body upward faster than 5.
		assertEquals(1, spring.frame);
		assertTrue(l.monkey.body.getLinearVelocity().y > 5);

		Helper helper = find(Helper.class);
		teleport(helper.startPosition.x, helper.startPosition.y);
		run.frames(5);
		// After five frames at the helper, its scale has moved away from 0.75.
		assertNotEquals(0.75f, helper.scale.x, 0.01f);

		// A helper read with scaleX -1 must keep its mirror sign while it updates: scale.x is
		// -0.75 after one step.
		Level mirrored = level("Helper\n  scaleX -1\n");
		mirrored.instantiate(GameContext.game);
		Helper mirror = (Helper) mirrored.getEntities().get(0).getInstance();
		mirror.update(GameRun.DT);
		assertEquals("keeps its scaleX", -0.75f, mirror.scale.x, 0.001f);
	}

	@Test
	public void hazardsHurtAndBlockFalls() throws Exception {
		start();
		GameLogic l = play("level2");
		touch(Fire.class);
		// Fire sets the monkey's frame to 2 or more.
		assertTrue(l.monkey.frame >= 2);

		Flyer flyer = find(Flyer.class);
		// The flyer moves, so its body position, not startPosition, is read after 40 frames.
		run.frames(40);
		teleport(flyer.body.getPosition().x, flyer.body.getPosition().y);
		run.frames(2);
		assertEquals(2, flyer.frame);

		Spider spider = touch(Spider.class);
		assertTrue(spider.attached());
		// A touched spider attaches the monkey by a joint of length 1.75.
		assertEquals("hangs at its length", 1.75f, spider.monkeyJoint.getLength(), 0.001f);

		Block block = find(Block.class);
		Fixture legs = l.monkey.legs.getFixtureList().first();
		Fixture box = block.body.getFixtureList().first();
		// A contact built by hand with the monkey's legs as fixture A and the block as B, so
		// beginContact must find the block in second place.
		l.beginContact(new Contact(l.world, 0) {
			@Override
			public Fixture getFixtureA() { return legs; }
			@Override
			public Fixture getFixtureB() { return box; }
		});
		// soundAccumulator is private; reflection reads it to see that the hit registered.
		Field sounding = Block.class.getDeclaredField("soundAccumulator");
		sounding.setAccessible(true);
		assertTrue("hit as the second fixture", sounding.getFloat(block) > 0);
		teleport(block.startPosition.x, block.startPosition.y + 3);
		// Placed 3 above the block; within 300 frames the block must fall and be gone from both
		// lists.
		assertTrue("falls and is removed", run.until(() -> !l.entities.contains(block) && !l.updaters.contains((Updater) block), 300));
	}

	@Test
	public void tipStaysUntilATouchAfterItsHold() {
		start();
		GameContext.loadLevel(LevelMap.getLevel("level2"));
		// Waits for the tip; a tap right away is ignored, and one after 90 more frames closes it.
		assertTrue(run.until(() -> GameContext.gameScreen != null && logic().state == GameState.MODAL, 120));
		run.tap(400, 240);
		assertEquals(GameState.MODAL, logic().state);
		run.frames(90);
		run.tap(400, 240);
		assertEquals(GameState.PLAYING, logic().state);
		assertNull(logic().tip);
		assertEquals(1, logic().backgrounds.size());
	}

	@Test
	public void gameScreenBuiltBeforeContextInitHasItsSounds() {
		start();
		// The context is disposed before play, so the game screen is built before the context is
		// set up again; the tap must still let go of the rope, which plays the jump sound.
		GameContext.dispose();
		Monkey m = play("level1").monkey;
		run.tap(400, 240);
		assertFalse("lets go with its jump sound", m.isHanging());
	}

	@Test
	public void levelWithoutHorizonDimsUnderTheTipAndTheHorizonComesBack() throws IOException {
		start();
		play("level2");
		String text = Gdx.files.internal("data/level/level.txt").readString("UTF-8");
		// The level file's text with its Horizon entity removed is loaded into the current screen,
		// which is then shown again.
		GameContext.gameScreen.loadLevel(level(text.replace("Horizon\n  image @image/horizon\n", "")));
		GameContext.gameScreen.show();
		Color seen = new Color();
		GameRenderContext[] context = new GameRenderContext[1];
		// A renderer lambda on the monkey records the render context and the batch colour each
		// time it draws.
		logic().monkey.renderer = (c, e) -> {
			context[0] = (GameRenderContext) c;
			seen.set(((Render2DContext) c).batch.getColor());
		};
		assertTrue(run.until(() -> logic().state == GameState.MODAL, 60));
		run.frames(1);
		assertNull(context[0].horizonTextureRegion);
		// Under the tip with no horizon the batch red is 0.05.
		assertEquals("dimmed", 0.05f, seen.r, 0.001f);
		// Loading level2 from its map entry must put the horizon region back into the same context
		// object recorded earlier.
		GameContext.loadLevel(LevelMap.getLevel("level2"));
		assertNotNull("horizon reloaded", context[0].horizonTextureRegion);
	}

	@Test
	public void fallSpendsLifeAtCheckpointThenRestartsLevel() {
		start();
		// One life, so the first fall spends it at the checkpoint and the second restarts the
		// level.
		GameSettings.lifes = 1;
		GameLogic l = play("level1");
		Monkey m = l.monkey;
		assertTrue(autoplay(() -> m.isHanging() && m.lastRope.checkpoint && !m.lastRope.initial));
		Rope checkpoint = m.lastRope;
		// 1.5 to the right of the checkpoint rope and far below at y -12, so the monkey falls into
		// the water.
		teleport(checkpoint.startPosition.x + 1.5f, -12);
		assertTrue(run.until(() -> m.dead, 60));
		assertFalse(l.waterParticles.particles.isEmpty());
		assertTrue(run.until(() -> !m.dead, 300));
		assertEquals(0, l.stats.lifes);
		assertTrue(m.isHanging());
		assertSame(checkpoint, m.lastRope);

		teleport(checkpoint.startPosition.x + 1.5f, -12);
		// The restart builds a new monkey on the initial rope, and the saved lifes stay 0.
		assertTrue(run.until(() -> logic().monkey != m, 400));
		assertTrue(logic().monkey.lastRope.initial);
		assertEquals(0, logic().stats.lifes);
		assertEquals(0, GameSettings.lifes);
	}

	@Test
	public void finishCompletesLevelAndContinueLoadsNext() {
		start();
		GameLogic l = play("level1");
		assertTrue(autoplay(() -> l.state == GameState.FINISHED));
		assertTrue(run.until(() -> l.state == GameState.SCORE, 200));
		LevelState level1 = LevelMap.getLevel("level1");
		// level1 holds one point, so 1 of 1 gives 3 stars, score 1 and unlocks level2.
		assertEquals(3, level1.stars);
		assertEquals(1, level1.score);
		assertEquals(LevelState.UNLOCKED, LevelMap.getLevel("level2").state);
		run.frames(5);
		assertEquals("1 / 1", l.stats.displayTotal.toString());
		GameScreen screen = GameContext.gameScreen;
		// The score screen's continue button loads level2 into the same GameScreen.
		tapGui(200, 120);
		assertSame(LevelMap.getLevel("level2"), GameContext.level);
		assertSame(screen, GameContext.gameScreen);
		assertNotEquals(GameState.SCORE, logic().state);
	}

	@Test
	public void levelCompleteDialogPlaysAgainOrGoesToMenu() {
		start();
		play("level2");
		Monkey before = logic().monkey;
		finish();
		// Play again, at GUI y 85, reloads with a new monkey and 0 points; after another finish,
		// the button at y 50 goes to the map and clears gameScreen.
		tapGui(200, 85);
		assertNotSame(before, logic().monkey);
		assertEquals(0, logic().stats.points);
		run.frames(91);
		run.tap(400, 240);
		finish();
		tapGui(200, 50);
		assertTrue(run.game.getScreen() instanceof MenuScreen);
		assertNull(GameContext.gameScreen);
	}

	@Test
	public void threeStarLevelsUnlockBonusThatPlaysItsOwnWay() {
		start();
		// Three stars on levels 1 to 4 plus finishing level5 with its fruit unlocks bonus1 but not
		// bonus2.
		for (int i = 1; i <= 4; i++) {
			LevelMap.getLevel("level" + i).stars = 3;
		}
		GameLogic l = play("level5");
		touch(Fruit.class);
		finish();
		assertEquals("BONUS LEVEL UNLOCKED!", l.message);
		assertEquals(LevelState.UNLOCKED, LevelMap.getLevel("bonus1").state);
		assertEquals(LevelState.LOCKED, LevelMap.getLevel("bonus2").state);

		GameLogic b = play("bonus1");
		run.frames(30);
		// bonus1 plays with gravity -7, time scale 0.75 and a tinted horizon; its action after
		// finishing leads back to the menu.
		assertEquals(-7, b.world.getGravity().y, 0.001f);
		assertEquals(0.75f, b.timeScale, 0.001f);
		assertNotEquals(1, b.horizonTint.b, 0.001f);
		finish();
		assertEquals("BACK TO REALITY", LevelMap.getLevel("bonus1").getAction().getDescription());
		tapGui(200, 120);
		assertTrue(run.game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void pauseMenuButtons() {
		start();
		GameLogic l = play("level2");
		// P on key up pauses and resumes; a tap at screen (40, 40), near the top left, also
		// pauses.
		Gdx.input.getInputProcessor().keyUp(Keys.P);
		assertEquals(GameState.PAUSED, l.state);
		Gdx.input.getInputProcessor().keyUp(Keys.P);
		assertEquals(GameState.PLAYING, l.state);
		run.tap(40, 40);
		assertEquals(GameState.PAUSED, l.state);

		// Pause dialog in GUI units: sound and music toggles at y 205, sensibility at 170 (becomes
		// 2), orientation at 140 (becomes 1), resume at 30.
		tapGui(163, 205);
		assertFalse(GameSettings.soundEnabled);
		tapGui(263, 205);
		assertFalse(GameSettings.musicEnabled);
		tapGui(200, 170);
		assertEquals(2, GameSettings.sensibility);
		tapGui(200, 140);
		assertEquals(1, GameSettings.orientation);
		// Taps on the dialog must not reach the monkey, which still hangs.
		assertTrue("touches do not play while paused", l.monkey.isHanging());
		tapGui(200, 30);
		assertEquals(GameState.PLAYING, l.state);

		// BACK pauses too and the button at y 110 restarts with a new monkey; MENU pauses and the
		// button at y 70 returns to the map.
		Gdx.input.getInputProcessor().keyUp(Keys.BACK);
		Monkey before = l.monkey;
		tapGui(200, 110);
		assertNotSame(before, logic().monkey);

		Gdx.input.getInputProcessor().keyUp(Keys.MENU);
		assertEquals(GameState.PAUSED, l.state);
		tapGui(200, 70);
		assertTrue(run.game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void levelTenEndingReturnsToMap() {
		start();
		play("level10");
		finish();
		// The last story level's action leads into the ending cut scene, which a tap after 30
		// frames leaves for the map.
		assertEquals("HOME SWEET HOME", GameContext.level.getAction().getDescription());
		tapGui(200, 120);
		assertEquals(GameState.CUT_SCENE_ENDING, logic().state);
		run.frames(30);
		run.tap(400, 240);
		assertTrue(run.game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void progressSurvivesRestart() {
		start();
		play("level1");
		touch(Fruit.class);
		finish();
		// A new run on the same folder must read level1's stars and score and the unlock of level2
		// but not level3.
		run.exit();
		start();
		assertEquals(3, LevelMap.getLevel("level1").stars);
		assertEquals(1, LevelMap.getLevel("level1").score);
		assertEquals(LevelState.UNLOCKED, LevelMap.getLevel("level2").state);
		assertEquals(LevelState.LOCKED, LevelMap.getLevel("level3").state);
	}

	@Test
	public void profilerLogsFpsAndRightButtonGrabs() {
		// Set before start so the run logs profiler lines.
		Profiler.init(Profiler.LEVEL_DEVELOPMENT);
		start();
		ArrayList<String> logs = new ArrayList<String>();
		run.setApplicationLogger(new HeadlessApplicationLogger() {
			@Override
			public void log(String tag, String message) {
				logs.add(tag + ": " + message);
			}
		});
		GameLogic l = play("level2");
		// A profiler line must show FPS 60 from MockGraphics and a visible count of at least 1.
		assertTrue(logs.stream().anyMatch(s -> s.matches("Profiler: FPS 60 \\| Visible [1-9]\\d* \\| ")));
		Monkey m = l.monkey;
		assertTrue(m.isGrabbed());
		// Button 1 toggles the grab: a press releases it and leaves the monkey hanging, a second
		// press grabs again.
		run.input.press(400, 240, 1);
		assertFalse(m.isGrabbed());
		assertTrue(m.isHanging());
		run.input.release(400, 240);
		run.input.press(400, 240, 1);
		assertTrue(m.isGrabbed());
	}

	/**
	 * Press, move and release a frame apart, then two frames to settle.
	 */
	private void slide(int fromX, int fromY, int toX, int toY) {
		run.input.press(fromX, fromY, 0);
		run.frames(1);
		run.input.move(toX, toY);
		run.frames(1);
		run.input.release(toX, toY);
		run.frames(2);
	}

	@Test
	public void hudButtonNeedsPressAndReleaseOnIt() {
		start();
		// Press on the music button and release off it, then press off and release on it: neither
		// counts, so music stays on.
		slide(70, 405, 70, 300);
		slide(400, 300, 70, 405);
		assertTrue(GameSettings.musicEnabled);
	}

	@Test
	public void completeKeepsTheBestRunOnlyWhenStarsImprove() {
		start();
		LevelState level = LevelMap.getLevel("level3");
		// At equal stars the earlier score 5 stays over 9; more stars replace it even with score
		// 1; fewer stars keep the best 3 stars but still set lastPlayStars.
		level.complete(5, 2, 0);
		level.complete(9, 2, 0);
		assertEquals(5, level.score);
		level.complete(1, 3, 0);
		assertEquals(1, level.score);
		assertEquals(3, level.stars);
		level.complete(8, 1, 0);
		assertEquals(3, level.stars);
		assertEquals(1, level.lastPlayStars);
		// Completing level3 unlocks level4.
		assertEquals(LevelState.UNLOCKED, LevelMap.getLevel("level4").state);
	}

	@Test
	public void starsAreAThirdOfMaxPointsEachAndAtLeastOne() {
		LevelStats stats = new LevelStats();
		// maxPoints 3: each point is a third of the stars, and 0 points still gives 1.
		stats.maxPoints = 3;
		assertEquals(1, stats.stars());
		stats.points = 2;
		assertEquals(2, stats.stars());
		stats.points = 3;
		assertEquals(3, stats.stars());
	}

	@Test
	public void particlesFadeAwayAndAreReused() {
		for (ParticleController c : new ParticleController[] { new CollectableParticleController(),
				new JumpParticleController(), new WaterParticleController() }) {
			ParticleManager manager = new ParticleManager(c);
			// Each controller's particles expire within 300 steps, 5 s; the manager then hands the
			// same object back with time 0 and visible alpha.
			Particle p = manager.create(1, 2);
			assertEquals(2, p.pos.y, 0);
			for (int i = 0; i < 300; i++) {
				manager.update(GameRun.DT);
			}
			assertTrue(manager.particles.isEmpty());
			assertSame(p, manager.create(5, 5));
			assertEquals(0, p.time, 0);
			assertTrue(p.color.a > 0);
			// Destroy then create with no update between must reuse the particle and list it only
			// once.
			manager.destroy(p);
			assertSame(p, manager.create(5, 5));
			assertEquals("reused before an update, listed once", 1, manager.particles.size());
		}
	}
}
