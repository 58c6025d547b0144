/*
 * Shows the splash image while a level's GameScreen is built. Once time passes half of totalTime
 * (0.1 s), it creates the GameScreen and loads the level asset into it. On a later frame past 0.2
 * s, with that screen ready, it switches to it.
 */
package com.renrevex.games.monkey.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.engine.meta.Level;
import com.eldarix.utils.AssetLoader;

public class LoadingScreen extends UIScreen {

    private final TextureRegion textureRegion;
    private final Texture texture;

    LevelState levelState;

    float time;
    float totalTime = 0.2f;

    Screen nextScreen;

    public LoadingScreen(LevelState levelState) {

        this.levelState = levelState;

        FileHandle fh = Gdx.files.internal("data/image/splash.png");
        texture = new Texture(fh);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureRegion = new TextureRegion(texture);
    }

    @Override
    public void dispose() {
        texture.dispose();
    }

    @Override
    public void show() {
        super.show();
        time = 0;
    }

    @Override
    public void update(float dt) {
        time += dt;

        // Building and switching happen in different update calls. A first frame of 0.25 s only
        // builds the screen; the next frame switches.
        if (time > totalTime && nextScreen!=null) {
            GameContext.app.setScreen(nextScreen);
        } else if (time> totalTime /2 && nextScreen==null) {
            GameScreen gameScreen = new GameScreen();
            Level level = AssetLoader.loadLevel(levelState.assetId);
            gameScreen.loadLevel(level);
            nextScreen = gameScreen;
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        batch.enableBlending();
        batch.begin();
        batch.draw(textureRegion, halfWidth-100, halfHeight-100, 200, 200);
        batch.end();
    }

}
