/*
 * A Component that draws only its text, with the alignment fixed at construction; Hud never picks
 * it for a press, since only Buttons take clicks.
 */
package com.renrevex.games.monkey.game.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Label extends Component {

    private CharSequence text;
    private final int align;

    public Label(String text, int align) {
        this.text = text;
        this.align = align;
    }

    /**
     * Keeps the reference, so a StringBuilder changed later shows its new contents.
     */
    public void setText(CharSequence text) {
        this.text = text;
    }

    @Override
    protected void draw(SpriteBatch batch, BitmapFont font) {
        drawText(batch, font, text, align);
    }
}
