/*
 * Draws the normal level button, and while the level is locked adds a star and the required count
 * below it. The count string is built once, since bonusStarsRequired is read only in the
 * constructor.
 */
package com.renrevex.games.monkey.game.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.games.monkey.game.LevelState;

/**
 * A LevelButton that, while locked, also shows how many 3-star levels unlock it.
 */
public class BonusLevelButton extends LevelButton {

    private final String required;

    public BonusLevelButton(LevelState ls, TextureRegion up, TextureRegion down, TextureRegion lockedIcon,
            TextureRegion starOn, TextureRegion starOff) {
        super(ls, up, down, lockedIcon, starOn, starOff);
        required = "x" + ls.bonusStarsRequired;
    }

    @Override
    protected void draw(SpriteBatch batch, BitmapFont font) {
        super.draw(batch, font);

        if (isLocked()) {
            float sy = y - STAR_SIZE;
            float cx = x + width / 2;
            // The star sits left of centre and the text starts at the centre. With x 100 and width
            // 64, the star spans 112 to 132 and the text starts at 132.
            batch.draw(starOn, cx - STAR_SIZE, sy, STAR_SIZE, STAR_SIZE);
            font.draw(batch, required, cx, sy + (STAR_SIZE + font.getCapHeight()) / 2);
        }
    }
}
