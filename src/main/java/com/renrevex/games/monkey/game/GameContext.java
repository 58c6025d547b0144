/*
 * Holds the game's shared objects in static fields and switches between screens. init() loads game
 * data, sounds and the level map only while game is null, and dispose() clears game and releases
 * sounds, so a later init() loads them again. loadLevel() reuses the live GameScreen when there is
 * one; otherwise it goes through a LoadingScreen that builds one. It then tells the listener, if
 * one is set, which level was current before and which is now.
 */
package com.renrevex.games.monkey.game;

import com.renrevex.engine.meta.Game;
import com.renrevex.engine.meta.Level;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.logic.GameLogic;
import com.eldarix.utils.AssetLoader;

public class GameContext {

    public static final String TAG = "Monkey";

    public static MonkeyApplication.EventListener eventListener;
    public static MonkeyApplication app;
    public static GameScreen gameScreen;
    public static MenuScreen menuScreen;
    public static LevelState level;
    public static Game game;
    public static GameLogic logic;

    public static void mainMenu() {

        if (menuScreen==null) menuScreen = new MenuScreen();

        app.setScreen(menuScreen);
    }

    public static void loadLevel(LevelState pLevel) {

        LevelState oldLevel = level;

        level = pLevel;

        if (gameScreen!=null) {
            Level l = AssetLoader.loadLevel(level.assetId);
            gameScreen.loadLevel(l);
            gameScreen.show();
        } else {

            LoadingScreen loadingScreen = new LoadingScreen(level);
            app.setScreen(loadingScreen);
        }

        if (eventListener!=null) eventListener.onLevelLoaded(oldLevel, pLevel);
    }

    public static void loadBonusLevel(LevelState pLevel, LevelState pBonusLevel) {

        LevelState lastLevel = level;

        // loadLevel() overwrites level with the bonus level, so the previous level is saved first.
        // Afterwards level is pLevel, or the level current before the call when pLevel is null.
        loadLevel(pBonusLevel);

        level = pLevel!=null ? pLevel : lastLevel;
    }

    public static void init() {
        if (game==null) {
            game = AssetLoader.init("game.bin");
            Sounds.init();
            LevelMap.lite();
        }
    }

    public static void dispose() {
        if (game!=null) {
            game = null;
            Sounds.dispose();
        }
    }
}
