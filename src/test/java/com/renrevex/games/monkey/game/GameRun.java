/*
 * Drives the game step by step in tests: the constructor replaces the Gdx globals with GL20Stub,
 * InputStub and a MockGraphics fixed at 800x480 and 60 FPS, clears GameContext's static game,
 * screens and level, then creates and sizes MonkeyApplication. Nothing renders on its own;
 * frames() advances the frame id, renders once and drains runnables posted during that frame, and
 * until() and tap() are built on frames(). Preferences are cached per name and stored as files
 * under the given directory, so a second GameRun on the same folder reads what the first one
 * saved.
 */
package com.renrevex.games.monkey.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.renrevex.stub.GL20Stub;
import com.renrevex.stub.InputStub;

import java.io.File;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs MonkeyApplication on the headless backend with the GL and input stand-ins, one fixed
 * 1/60 s frame at a time on the test's thread; posted runnables run after each frame.
 */
public class GameRun extends HeadlessApplication {

	public static final float DT = 1 / 60f;

	public final InputStub input = new InputStub();
	public final MonkeyApplication game = new MonkeyApplication();
	private final ArrayDeque<Runnable> posted = new ArrayDeque<Runnable>();
	private final HashMap<String, Preferences> preferences = new HashMap<String, Preferences>();
	private final File prefsDir;
	private long frame;

	public GameRun(File prefsDir) {
		// The backend gets an empty listener; all game work happens in frames() on the test
		// thread.
		super(new ApplicationAdapter() {}, config());
		this.prefsDir = prefsDir;
		final GL20 gl = GL20Stub.create();
		// Set after super() so the backend's own Gdx assignments are replaced before the game is
		// created.
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.input = input;
		Gdx.graphics = new MockGraphics() {
			public GL20 getGL20() { return gl; }
			public int getWidth() { return 800; }
			public int getHeight() { return 480; }
			public float getDeltaTime() { return DT; }
			public int getFramesPerSecond() { return 60; }
			// Reports the counter frames() advances, so code keyed on the frame id sees a new
			// value each frame.
			public long getFrameId() { return frame; }
		};
		// GameContext holds these statically; clearing them lets tests wait for this run to fill
		// them in.
		GameContext.game = null;
		GameContext.menuScreen = null;
		GameContext.gameScreen = null;
		GameContext.level = null;
		game.create();
		game.resize(800, 480);
	}

	private static HeadlessApplicationConfiguration config() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// One update per second keeps the backend's own loop, which only drives the empty
		// listener, mostly idle.
		config.updatesPerSecond = 1;
		return config;
	}

	@Override
	public void postRunnable(Runnable runnable) {
		// Queued rather than run at once, so posted work runs after the current frame on the test
		// thread.
		posted.add(runnable);
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Preferences getPreferences(String name) {
		Preferences p = preferences.get(name);
		if (p == null) {
			// Created on first request and cached so repeated lookups share one object; the file
			// is named after the preferences name inside prefsDir.
			p = new HeadlessPreferences(new HeadlessFileHandle(new File(prefsDir, name), FileType.Absolute));
			preferences.put(name, p);
		}
		return p;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame++;
			game.render();
			// Runnables posted while draining run in the same loop, before the next frame.
			while (!posted.isEmpty()) {
				posted.poll().run();
			}
		}
	}

	/** Runs frames until the condition holds; false if it did not within max frames. */
	public boolean until(BooleanSupplier condition, int max) {
		for (int i = 0; i < max; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			frames(1);
		}
		// Checks once more after the last frame, so a condition met on frame max still counts.
		return condition.getAsBoolean();
	}

	/** Presses and releases at a screen point, a frame each. */
	public void tap(int x, int y) {
		input.press(x, y, 0);
		frames(1);
		input.release(x, y);
		frames(1);
	}

	@Override
	public void exit() {
		// Clears the backend's running flag and disposes the game so its resources are released
		// between tests.
		running = false;
		game.dispose();
	}
}
