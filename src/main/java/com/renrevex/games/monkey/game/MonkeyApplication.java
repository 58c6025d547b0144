/*
 * libGDX entry point. create() loads settings, publishes the app and listener through GameContext,
 * and starts on the splash screen. render() ticks Profiler after each frame, and dispose()
 * releases the shared game data before the base class shuts down.
 */
package com.renrevex.games.monkey.game;

import com.badlogic.gdx.Game;
import com.eldarix.utils.Profiler;

public class MonkeyApplication extends Game {

    public interface EventListener {
        void onLevelLoaded(LevelState oldLevel, LevelState newLevel);
     }

    /**
     * Stays null with the no-argument constructor; GameContext.loadLevel() checks for that before
     * calling it.
     */
    EventListener eventListener;

    public MonkeyApplication() {
        super();
    }

    public MonkeyApplication(EventListener eventListener) {
        super();
        this.eventListener = eventListener;
    }

    @Override
    public void create() {

        GameSettings.load();

        GameContext.app = this;
        GameContext.eventListener = eventListener;

        if (Profiler.is(Profiler.LEVEL_DEVELOPMENT)) {
            setScreen(new SplashScreen());
        } else {
            setScreen(new SplashScreen());
        }
    }

    @Override
    public void render() {
        super.render();

        Profiler.update();
    }

    @Override
    public void dispose() {

        GameContext.dispose();

        super.dispose();
    }
}
