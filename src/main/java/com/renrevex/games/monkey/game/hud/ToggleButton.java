/*
 * A Button drawn as one of two regions according to its checked state. It ignores up, down and
 * text, so it shows no pressed look.
 */
package com.renrevex.games.monkey.game.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ToggleButton extends Button {

    private final TextureRegion on, off;
    private boolean checked;

    public ToggleButton(TextureRegion on, TextureRegion off) {
        this.on = on;
        this.off = off;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only the look; unlike a click, it runs no action.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips first, so the action reads the new state.
     */
    @Override
    protected void click() {
        checked = !checked;
        super.click();
    }

    @Override
    protected void draw(SpriteBatch batch, BitmapFont font) {
        batch.draw(checked ? on : off, x, y, width, height);
    }
}
