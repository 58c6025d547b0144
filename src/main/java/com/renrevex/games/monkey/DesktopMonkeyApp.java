package com.renrevex.games.monkey;

import com.badlogic.gdx.backends.jogl.JoglApplication;
import com.renrevex.games.monkey.game.MonkeyApplication;
import com.eldarix.utils.Profiler;

public class DesktopMonkeyApp {
	
	public static void main(String[] args) {
		Profiler.init(2);

		// 800x480 desktop window; the final false selects GL1.x instead of GL20.
		new JoglApplication(new MonkeyApplication(), "Macaco!", 800, 480, false);
	}
}
