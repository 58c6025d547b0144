/*
 * Runs a loaded level. The constructor builds a GameManager from the shared game data, a new
 * GameLogic and a GameRenderer, and publishes itself and the logic through GameContext.
 * loadLevel() has to run before show(), which starts the level, applies the music setting and
 * sends input to an InputLogic. hide() disposes the screen and clears GameContext.gameScreen, so
 * the next GameContext.loadLevel() goes through a LoadingScreen again.
 */
package com.renrevex.games.monkey.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.renrevex.engine.game.GameManager;
import com.renrevex.engine.meta.Level;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.InputLogic;
import com.renrevex.games.monkey.renderer.GameRenderContext;
import com.renrevex.games.monkey.renderer.GameRenderer;

public class GameScreen implements Screen {

    private final InputLogic inputLogic;
    private final GameManager gameManager;
    public Level level;

    public GameScreen() {

        // Can be built from LoadingScreen before GameContext.init(), so game data, sounds and the
        // level map are loaded only if still missing.
        GameContext.init();

        GameContext.gameScreen = this;

        GameRenderer renderer = new GameRenderer();
        GameLogic logic = new GameLogic();
        GameContext.logic = logic;
        gameManager = new GameManager(GameContext.game, logic, renderer, new GameRenderContext());
        gameManager.init();

        inputLogic = new InputLogic(logic, renderer);
    }

    public void loadLevel(Level level) {
        this.level = level;
        gameManager.loadLevel(level);
    }

    /**
     * Reloads the stored level into both the manager and the logic before starting it again, then
     * reapplies the music setting.
     */
    public void restartLevel() {
        gameManager.loadLevel(level);
        gameManager.getLogic().load(level);
        gameManager.startLevel();
        Sounds.music(GameSettings.musicEnabled);
    }

    @Override
    public void show() {
        gameManager.startLevel();
        Sounds.music(GameSettings.musicEnabled);
        // The back key is caught only while this screen is active; dispose() and UIScreen.show()
        // turn catching off again.
        Gdx.app.getInput().setInputProcessor(inputLogic);
        Gdx.app.getInput().setCatchBackKey(true);
    }
    @Override
    public void hide() {
        dispose();
    }
    @Override
    public void render(float dt) {
        gameManager.update(dt);
    }
    @Override
    public void resize(int w, int h) {
        gameManager.getRenderer().resize(w, h);
    }
    @Override
    public void pause() {
        gameManager.getLogic().pause();
    }
    @Override
    public void resume() {
        gameManager.getLogic().resume();
    }
    @Override
    public void dispose() {
        Gdx.app.getInput().setInputProcessor(null);
        Gdx.app.getInput().setCatchBackKey(false);
        GameContext.gameScreen = null;
        gameManager.dispose();
    }
}
