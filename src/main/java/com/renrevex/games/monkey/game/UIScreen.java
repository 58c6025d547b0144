package com.renrevex.games.monkey.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

/**
 * Base for menu-type screens: a virtual space 480 units high, with width following the screen's
 * aspect ratio.
 */
public abstract class UIScreen extends InputAdapter implements Screen, InputProcessor {

    boolean paused = false;

    int width;
    int height;
    int halfWidth;
    int halfHeight;

    float aspectRatio;

    OrthographicCamera camera;
    Vector3 touchVector = new Vector3();
    SpriteBatch batcher = new SpriteBatch();

    public abstract void update(float dt);

    public abstract void draw(SpriteBatch batch);

    @Override
    public void hide() {
        // MenuScreen leaves dispose() empty, so it can be shown again; the splash and loading
        // screens, never shown again, release their texture.
        dispose();
    }

    @Override
    public void render(float dt) {

        // While paused the screen still draws but the state is frozen.
        if (!paused) update(dt);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();

        // tell the SpriteBatch to render in the coordinate system specified by the camera.
        batcher.setProjectionMatrix(camera.combined);

        draw(batcher);
    }

    @Override
    public void show() {
        // Also releases the back key that GameScreen captures.
        Gdx.input.setInputProcessor(this);
        Gdx.app.getInput().setCatchBackKey(false);
    }

    @Override
    public void resize(int w, int h) {

        // Height over width; e.g. 800x480 gives 0.6 and width 800. The slightly raised 480 keeps
        // the truncating cast from giving 799 when the division lands just below a whole number.
        aspectRatio = ((float) h) / w;

        width = (int) (480.00003f / aspectRatio);
        height = 480;

        halfWidth = width/2;
        halfHeight = height/2;

        // calculate new viewport
        camera = new OrthographicCamera(width, height);
        camera.position.set(halfWidth, halfHeight, 0);
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }
}
