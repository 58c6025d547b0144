/*
 * Exercises engine pieces against the real game data: asset lookup and loading through
 * AssetLoader, a binary mesh file, GameManager running a level with either renderer, bonus-level
 * switching in GameContext, the line-based text format of game and level files, and decimal
 * appending of ints. Most tests call start() first, which boots the game on GameRun so
 * GameContext.game exists. stop() after each test restores AssetLoader's data folder and exits the
 * run, because AssetLoader and GameContext hold static state that would otherwise carry into the
 * next test.
 */
package com.renrevex.engine;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Mesh;
import com.eldarix.utils.AssetLoader;
import com.renrevex.engine.game.GameManager;
import com.renrevex.engine.game.Renderer;
import com.renrevex.engine.meta.Game;
import com.renrevex.engine.meta.Level;
import com.renrevex.engine.meta.LevelEntity;
import com.renrevex.engine.utils.StringUtils;
import com.renrevex.games.monkey.Fruit;
import com.renrevex.games.monkey.Horizon;
import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.game.GameRun;
import com.renrevex.games.monkey.game.GameScreen;
import com.renrevex.games.monkey.game.LevelMap;
import com.renrevex.games.monkey.game.LevelState;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.renderer.DebugRenderer2D;
import com.renrevex.games.monkey.renderer.GameRenderContext;
import com.renrevex.games.monkey.renderer.GameRenderer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EngineTest {

	/**
	 * Gives each GameRun a fresh preferences directory, so saved progress from one test does not
	 * reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private GameRun run;

	@After
	public void stop() {
		// loadMeshMakesAMeshFromMeshData points the folder at a temporary directory; resetting it
		// here keeps later tests reading the shipped data.
		AssetLoader.dataFolder = "data";
		if (run != null) {
			run.exit();
		}
	}

	private static DataInputStream text(String s) {
		// Wraps a literal as UTF-8 in the stream type Game.load and Level.load take, so the text
		// parser is tested without files.
		return new DataInputStream(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
	}

	private void start() {
		run = new GameRun(tmp.getRoot());
		// Up to 60 frames of 1/60 s, one second of game time, for startup to set GameContext.game,
		// which the tests then rely on.
		assertTrue(run.until(() -> GameContext.game != null, 60));
	}

	@Test
	public void assetLoaderReadsGameLevelAndAssetsAndRefusesUnknownIds() {
		start();
		Game game = AssetLoader.init("game.bin");
		assertEquals("font/default.png", game.getAssets().findById("@font/default").getSrc2());
		assertNull(game.getAssets().findById("@image/none"));
		Level level = AssetLoader.loadLevel("@level/level1");
		assertTrue(level.getEntities().size() >= 16);
		assertEquals(256, AssetLoader.loadTexture("@image/hud").getWidth());
		assertNotNull(AssetLoader.loadFont("@font/default"));
		assertNotNull(AssetLoader.loadSound("@sound/jump"));
		assertNotNull(AssetLoader.loadMusic("@sound/music1"));
		// findById returns null for an unknown id, but the loaders refuse it with an
		// IllegalStateException whose message names the id.
		try {
			AssetLoader.loadTexture("@image/none");
			fail();
		}
		catch (IllegalStateException e) {
			assertEquals("Asset not found: @image/none", e.getMessage());
		}
	}

	@Test
	public void loadMeshMakesAMeshFromMeshData() throws IOException {
		start();
		File dir = tmp.newFolder("meshes");
		// A one-line index mapping @mesh/tri to a path relative to the data folder; getBytes uses
		// the platform charset, which does not matter for this ASCII text.
		Files.write(new File(dir, "game.bin").toPath(), "asset @mesh/tri mesh/tri.bin\n".getBytes());
		new File(dir, "mesh").mkdir();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "mesh/tri.bin")))) {
			// Writes an int and two booleans, then 3 * 8 = 24 floats holding 0 through 23; the
			// loader must yield 3 vertices of 8 floats, 32 bytes each, with the floats in written
			// order, so the last one reads back as 23.
			out.writeInt(1);
			out.writeBoolean(true);
			out.writeBoolean(true);
			for (int i = 0; i < 3 * 8; i++) {
				out.writeFloat(i);
			}
		}
		// An absolute path, so init reads this folder instead of the shipped data until stop()
		// resets it.
		AssetLoader.dataFolder = dir.getAbsolutePath();
		AssetLoader.init("game.bin");
		Mesh mesh = AssetLoader.loadMesh("@mesh/tri");
		assertEquals(3, mesh.getNumVertices());
		assertEquals(8 * 4, mesh.getVertexSize());
		float[] v = new float[24];
		mesh.getVertices(v);
		assertEquals(23f, v[23], 0);
	}

	private GameManager manager(Renderer renderer) {
		// Fills the static context the logic and manager are built under; level2 is the level both
		// manager tests load.
		GameContext.level = LevelMap.getLevel("level2");
		GameLogic logic = new GameLogic();
		GameContext.logic = logic;
		GameManager manager = new GameManager(GameContext.game, logic, renderer, new GameRenderContext());
		manager.init();
		// Gives the renderer GameRun's 800x480 screen size after init.
		renderer.resize(800, 480);
		return manager;
	}

	@Test
	public void gameManagerRunsALevelAndReloadsFreshInstances() {
		start();
		GameManager manager = manager(new GameRenderer());
		Level level = AssetLoader.loadLevel("@level/level2");
		manager.loadLevel(level);
		// Kept to compare identity after the second loadLevel.
		Object monkey = ((GameLogic) manager.getLogic()).monkey;
		manager.startLevel();
		// One 1/60 s step after startLevel; the monkey is expected to start out hanging.
		manager.update(1 / 60f);
		assertTrue(((GameLogic) manager.getLogic()).monkey.isHanging());
		// Loading the same Level again must build a new monkey rather than reuse the first.
		manager.loadLevel(level);
		assertNotSame(monkey, ((GameLogic) manager.getLogic()).monkey);
		manager.dispose();
	}

	@Test
	public void debugRendererDrawsAFrameInGameRenderersPlace() {
		start();
		// Same setup with DebugRenderer2D, showing the manager runs a frame with either Renderer.
		GameManager manager = manager(new DebugRenderer2D());
		manager.loadLevel(AssetLoader.loadLevel("@level/level2"));
		manager.startLevel();
		manager.update(1 / 60f);
		assertTrue(((GameLogic) manager.getLogic()).monkey.isHanging());
	}

	@Test
	public void loadBonusLevelKeepsTheGivenLevel() {
		start();
		LevelState level2 = LevelMap.getLevel("level2");
		LevelState bonus = LevelMap.getLevel("bonus1");
		GameContext.loadLevel(level2);
		// loadLevel switches screens over later frames, so frames run until GameScreen is current
		// before its level is read.
		assertTrue(run.until(() -> run.game.getScreen() instanceof GameScreen, 60));
		Level before = GameContext.gameScreen.level;
		// Gives the screen a new Level for the bonus while GameContext.level stays the LevelState
		// passed first.
		GameContext.loadBonusLevel(level2, bonus);
		assertNotSame(before, GameContext.gameScreen.level);
		assertSame(level2, GameContext.level);
		// With null as the first argument, GameContext.level must still be level2, its value
		// before the call.
		GameContext.loadBonusLevel(null, bonus);
		assertSame("keeps the level before the call", level2, GameContext.level);
	}

	@Test
	public void dataFormatSkipsCommentsOverlaysDefaultsAndRefusesStrayLines() throws IOException {
		Game game = new Game();
		// Game text: lines starting with # and blank lines are skipped, "asset id src" adds an
		// asset, "class name javaClass" binds a name, and indented "key value" lines under a class
		// set its defaults.
		game.load(text("# comment\n\nasset @a a.png\nclass fruit " + Fruit.class.getName()
				+ "\n  width 2\n  points 1\n\nclass sky " + Horizon.class.getName() + "\n"));
		assertEquals("a.png", game.getAssets().findById("@a").getSrc());
		// An asset line with a single path leaves getSrc2 null.
		assertNull(game.getAssets().findById("@a").getSrc2());
		Level level = new Level();
		// Level text: a class name line starts an entity and indented lines set its fields; a
		// value runs to the end of the line, spaces included, as the sky's image shows.
		level.load(text("fruit\n  x 3.5\n  points 7\nsky\n  image @image/far away\n"));
		level.instantiate(game);
		Fruit fruit = (Fruit) level.getEntities().get(0).getInstance();
		assertEquals(7, fruit.points);
		// width comes from the class default 2, points 7 overrides the default 1, and x sets
		// startPosition.x.
		assertEquals(2, fruit.width, 0);
		assertEquals(3.5f, fruit.startPosition.x, 0);
		// The message states the rule: radius is the larger side, here the width 2.
		assertEquals("the larger side", 2, fruit.radius, 0);
		LevelEntity sky = level.getEntities().get(1);
		assertEquals("@image/far away", ((Horizon) sky.getInstance()).image);
		// getInstance returns the same object until instantiate runs again, which builds fresh
		// ones.
		assertSame(sky.getInstance(), sky.getInstance());
		level.instantiate(game);
		assertNotSame(fruit, level.getEntities().get(0).getInstance());
		// An indented line with no class before it, and an unknown keyword line, must both make
		// load throw IOException.
		for (String bad : new String[] { "  x 1\n", "texture a b\n" }) {
			try {
				new Game().load(text(bad));
				fail(bad);
			}
			catch (IOException expected) {
			}
		}
		Level unknown = new Level();
		// An entity whose class name the game never declared loads as text, but instantiate throws
		// IllegalStateException.
		unknown.load(text("ghost\n"));
		try {
			unknown.instantiate(game);
			fail();
		}
		catch (IllegalStateException expected) {
		}
	}

	@Test
	public void appendWritesDecimalDigits() {
		StringBuilder sb = new StringBuilder();
		// Covers 0, a negative value and both int limits; MIN_VALUE has no positive int of equal
		// size, so negating it would overflow.
		for (int v : new int[] { 0, 7, 120, -45, Integer.MIN_VALUE, Integer.MAX_VALUE }) {
			sb.setLength(0);
			StringUtils.append(sb, v);
			assertEquals(String.valueOf(v), sb.toString());
		}
	}
}
