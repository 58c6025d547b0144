/*
 * Shows the splash image for about 0.15 s while the menu is built. Past half that time it
 * constructs the MenuScreen, which also runs GameContext.init(), and on a later frame past the
 * full time it switches to it.
 */
package com.renrevex.games.monkey.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SplashScreen extends UIScreen {

    private final TextureRegion textureRegion;
    private final Texture texture;

    float time;
    float totalTime = 0.15f;

    Screen nextScreen;

    public SplashScreen() {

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

        if (time > totalTime && nextScreen!=null) {
            GameContext.app.setScreen(nextScreen);
        } else if (time> totalTime /2 && nextScreen==null) {
            nextScreen = new MenuScreen();
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        batch.enableBlending();
        batch.begin();
        // Draws the 256x256 image centred; with halfWidth 400 and halfHeight 240, its lower-left
        // corner is at (272, 112).
        batch.draw(textureRegion, halfWidth-128, halfHeight-128, 256, 256);
        batch.end();
    }

}
