/*
 * Draws its components in add order and turns polled touches into button presses and clicks, all
 * inside update, so it expects one update per rendered frame. A press starts only on the frame a
 * touch begins, on the topmost button there. A drag past DRAG_SLOP cancels the press, sliding off
 * only clears the pressed look, and lifting over the button posts its click.
 */
package com.renrevex.games.monkey.game.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

/**
 * Draws its components and polls Gdx.input itself, since no InputProcessor serves the menus.
 */
public class Hud {

    /**
     * A touch that moves this many screen pixels from where it began is a drag, not a click (the
     * map drags under a button without it leaving the button).
     */
    private static final float DRAG_SLOP = 20;

    /**
     * Drawn in this order, so later components appear on top, which is why buttonAt searches
     * backwards.
     */
    protected final ArrayList<Component> components = new ArrayList<Component>();

    private final BitmapFont font;
    private final Vector3 touchPoint = new Vector3();

    private boolean wasTouched;
    private long lastFrame = -1;
    private Button pressedButton;
    private int startX, startY;
    /**
     * The last unprojected point while a button was held; on release it decides whether the finger
     * ended over the button.
     */
    private float lastX, lastY;

    public Hud(BitmapFont font) {
        this.font = font;
    }

    public void add(Component component) {
        components.add(component);
    }

    /**
     * The batch must already be begun; camera is the one the components are placed in.
     */
    public void update(SpriteBatch batch, Camera camera) {
        handleInput(camera);

        for (int i = 0; i < components.size(); i++) {
            components.get(i).draw(batch, font);
        }
    }

    /**
     * Only the components list is dropped; the font belongs to the caller.
     */
    public void dispose() {
        components.clear();
        pressedButton = null;
    }

    private void handleInput(Camera camera) {
        // Not drawn last frame: forget a press from before the Hud was hidden.
        long frame = Gdx.graphics.getFrameId();
        // A last update at frame 10 and a current one at 12 gives 2, so a frame passed without
        // this Hud.
        if (frame - lastFrame > 1) {
            release();
            wasTouched = false;
        }
        lastFrame = frame;

        boolean touched = Gdx.input.isTouched();

        if (touched) {
            int sx = Gdx.input.getX();
            int sy = Gdx.input.getY();
            // Unprojected into the camera the components are placed in; startX and startY stay in
            // screen pixels for the drag test.
            camera.unproject(touchPoint.set(sx, sy, 0));

            if (!wasTouched) {
                // Null when the touch begins on no button; then nothing is pressed until the
                // finger lifts and touches again.
                pressedButton = buttonAt(touchPoint.x, touchPoint.y);
                startX = sx;
                startY = sy;
            } else if (pressedButton != null
                    && Math.abs(sx - startX) + Math.abs(sy - startY) > DRAG_SLOP) {
                // The drag test uses Manhattan distance in screen pixels: 12 right and 10 down is
                // 22, more than 20, so the press is dropped even while the finger is still on the
                // button.
                release();
            }

            if (pressedButton != null) {
                lastX = touchPoint.x;
                lastY = touchPoint.y;
                // Sliding off only clears the pressed look; sliding back restores it, as long as
                // the drag limit holds.
                pressedButton.pressed = pressedButton.contains(lastX, lastY);
            }
        } else if (wasTouched && pressedButton != null) {
            final Button button = pressedButton;
            if (button.contains(lastX, lastY)) {
                // After the frame, since the action may hide or dispose the screen drawing this.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        button.click();
                    }
                });
            }
            release();
        }

        wasTouched = touched;
    }

    private void release() {
        if (pressedButton != null) {
            pressedButton.pressed = false;
            pressedButton = null;
        }
    }

    /**
     * The last added button on top wins.
     */
    private Button buttonAt(float px, float py) {
        for (int i = components.size() - 1; i >= 0; i--) {
            Component c = components.get(i);
            if (c instanceof Button && c.contains(px, py)) return (Button) c;
        }
        return null;
    }
}
