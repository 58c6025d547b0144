/*
 * Level-select screen. It draws a background 2048 units wide and a Hud with music and sound
 * toggles, a button that scrolls the camera, and one button per level in LevelMap order. Dragging
 * scrolls the camera sideways, and after release it keeps gliding at a speed that decays each
 * frame, clamped to the background. The screen is cached in GameContext.menuScreen and its
 * dispose() does nothing, so its textures stay loaded for the next show().
 */
package com.renrevex.games.monkey.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.game.hud.Action;
import com.renrevex.games.monkey.game.hud.Button;
import com.renrevex.games.monkey.game.hud.Hud;
import com.renrevex.games.monkey.game.hud.ToggleButton;
import com.renrevex.games.monkey.game.menu.BonusLevelButton;
import com.renrevex.games.monkey.game.menu.LevelButton;
import com.eldarix.utils.AssetLoader;

public class MenuScreen extends UIScreen {

    private final BitmapFont font;
    private final Texture texture;
    private final Texture backTexture;

    private final TextureRegion levelButton, levelButtonDown;
    private final TextureRegion lockedIcon;
    private final TextureRegion backRegion, backRegion2;
    private final TextureRegion soundOn, soundOff;
    private final TextureRegion musicOn, musicOff;
    private final TextureRegion starOn, starOff;
    private final Hud hud;
    private final ToggleButton musicButton;
    private final ToggleButton soundButton;

    Vector2 startPos = new Vector2();
    float camDir, camSpeed;
    float startx;
    private int screenW;

    public MenuScreen() {

        GameContext.init();

        GameContext.menuScreen = this;

        backTexture = AssetLoader.loadTexture("@image/screens");

        // The two regions are the top and bottom 480 rows of the texture. Drawn side by side at x
        // 0 and 1024, they form one 2048x480 strip.
        backRegion = new TextureRegion(backTexture, 0, 0, 1024, 480);
        backRegion2 = new TextureRegion(backTexture, 0, 480, 1024, 480);

        font = AssetLoader.loadFont("@font/default");
        texture = AssetLoader.loadTexture("@image/hud");

        levelButton = new TextureRegion(texture, 0, 0, 64, 64);
        levelButtonDown = new TextureRegion(texture, 64, 0, 64, 64);
        lockedIcon = new TextureRegion(texture, 128, 0, 64, 64);

        soundOn = new TextureRegion(texture, 0, 64, 64, 64);
        soundOff = new TextureRegion(texture, 64, 64, 64, 64);

        musicOn = new TextureRegion(texture, 0, 128, 64, 64);
        musicOff = new TextureRegion(texture, 64, 128, 64, 64);

        starOn = new TextureRegion(texture, 128, 64, 64, 64);
        starOff = new TextureRegion(texture, 128, 128, 64, 64);

        hud = new Hud(font);

        musicButton = new ToggleButton(musicOn, musicOff);
        musicButton.setAction(new Action() {
            @Override
            public void perform() {

                GameSettings.musicEnabled = musicButton.isChecked();
                GameSettings.save();
            }
        });
        musicButton.set(20, 25, 100, 100);
        hud.add(musicButton);

        soundButton = new ToggleButton(soundOn, soundOff);
        soundButton.setAction(new Action() {
            @Override
            public void perform() {

                GameSettings.soundEnabled = soundButton.isChecked();
                GameSettings.save();
            }
        });
        soundButton.set(130, 25, 100, 100);
        hud.add(soundButton);

        Button button = new Button();
        button.setAction(new Action() {
            @Override
            public void perform() {
                // Starts a glide toward higher x, since update subtracts camDir. screenW is an
                // int, so this is integer division: on an 800 px screen the speed is 187.
                camSpeed = 150000 / screenW;
                camDir = -1;
            }
        });
        button.set(300, 0, 150, 100);
        hud.add(button);

        for (int i = 0; i < LevelMap.getLevels().size(); i++) {

            LevelState ls = LevelMap.getLevels().get(i);

            if (ls.bonus) {

                button = new BonusLevelButton(ls, levelButton, levelButtonDown, lockedIcon, starOn, starOff);
                hud.add(button);

            } else {

                button = new LevelButton(ls, levelButton, levelButtonDown, lockedIcon, starOn, starOff);
                hud.add(button);
            }
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public void show() {
        super.show();
        Sounds.loadMusic("@sound/music1");
        Sounds.music(GameSettings.musicEnabled);
        musicButton.setChecked(GameSettings.musicEnabled);
        soundButton.setChecked(GameSettings.soundEnabled);
    }

    @Override
    public void update(float dt) {

        // camDir is the sign of the last swipe. Subtracting it makes a rightward swipe move the
        // camera left, like dragging the map.
        camera.position.x -= camDir * camSpeed * dt;

        // Speed drops by 300 units per second and is reset to 0 once it is no longer positive. A
        // start of 187 lasts about 0.6 s.
        if (camSpeed > 0) {
            camSpeed -= 300 * dt;
        } else {
            camSpeed = 0;
        }

        camera.position.y = halfHeight;

        // On an 800x480 screen aspectRatio is 0.6, so maxX is 2048 - 426.7 = 1621.3, while the
        // left clamp stops at halfWidth 400.
        float maxX = 2048 - 256 / aspectRatio;

        if (camera.position.x < halfWidth) {
            camera.position.x = halfWidth;
        } else if (camera.position.x > maxX) {
            camera.position.x = maxX;
        }
    }

    @Override
    public void draw(SpriteBatch batch) {

        batch.disableBlending();
        batch.begin();

        batch.draw(backRegion, 0, 0);
        batch.draw(backRegion2, 1024, 0);

        batch.enableBlending();

        hud.update(batch, camera);

        batch.end();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {

        // Stores the world x under the finger. touchDragged then sets the camera to that value
        // minus the current x, so the camera shifts opposite to the finger. Touching also stops
        // any glide.
        startPos.set(camera.position.x + x, y);
        startx = x;

        camSpeed = 0;

        return false;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        screenW = width;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {

        camera.position.x = startPos.x - x;

        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {

        float dif = x - startx;

        // Release speed is the swipe distance scaled by 1000 over the screen width. A 200 px swipe
        // on an 800 px screen gives 250 units per second.
        camSpeed = Math.abs(x - startx) * 1000 / screenW;
        camDir = Math.signum(dif);

        return false;
    }
}
