/*
 * A Hud component that runs an Action on click. It draws the up or down region and then its text
 * over its rectangle; subclasses set the regions and may override click or draw.
 */
package com.renrevex.games.monkey.game.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Without regions and text it is an invisible clickable area.
 */
public class Button extends Component {

    /**
     * May be a StringBuilder, so changing it later changes what is drawn.
     */
    protected CharSequence text;
    protected int align;
    protected Action action;

    /**
     * Set by subclasses that draw a region; down is drawn while pressed.
     */
    protected TextureRegion up, down;

    /**
     * Set by the Hud while a touch that began on this button is still on it.
     */
    protected boolean pressed;

    public Button() {
    }

    public Button(String text, int align) {
        this.text = text;
        this.align = align;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Run by the Hud after the frame in which a touch was released on this button.
     */
    protected void click() {
        if (action != null) action.perform();
    }

    @Override
    protected void draw(SpriteBatch batch, BitmapFont font) {
        // Falls back to up when pressed without a down region; with neither region set, only the
        // text is drawn.
        TextureRegion region = pressed && down != null ? down : up;
        if (region != null) batch.draw(region, x, y, width, height);
        drawText(batch, font, text, align);
    }
}
