/*
 * Sets the profiler to development level before anything else, then passes a titled, windowed
 * LWJGL3 configuration and a new MonkeyApplication to Lwjgl3Application, which runs the game from
 * main.
 */
package com.renrevex.games.monkey;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.renrevex.games.monkey.game.MonkeyApplication;
import com.eldarix.utils.Profiler;

public class DesktopMonkeyApp {
	
	public static void main(String[] args) {
		Profiler.init(Profiler.LEVEL_DEVELOPMENT);

		// 800x480 desktop window.
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Macaco!");
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new MonkeyApplication(), config);
	}
}
