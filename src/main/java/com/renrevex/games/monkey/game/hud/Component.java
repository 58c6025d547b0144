/*
 * The base of every Hud element: a public rectangle that Hud tests touches against, and a draw
 * step for subclasses with a helper for one line of text.
 */
package com.renrevex.games.monkey.game.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

/**
 * A rectangle of the Hud; x, y is its bottom-left corner (y up).
 */
public abstract class Component {

    public float x, y, width, height;

    public void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    boolean contains(float px, float py) {
        // Edges are inclusive, so a touch on the border hits.
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    /**
     * The batch is already begun; font is the Hud's.
     */
    protected abstract void draw(SpriteBatch batch, BitmapFont font);

    /**
     * Align 0 is left, 1 centred; the text is centred vertically in the box.
     */
    protected void drawText(SpriteBatch batch, BitmapFont font, CharSequence text, int align) {
        if (text == null || text.length() == 0) return;
        // font.draw takes y as the top of the capitals, so (height + capHeight) / 2 centres them.
        // For example, a 64-high box at y 0 with cap height 20 gives 42, so the caps span 22 to
        // 42.
        float ty = y + (height + font.getCapHeight()) / 2;
        font.draw(batch, text, x, ty, width, align == 1 ? Align.center : Align.left, false);
    }
}
