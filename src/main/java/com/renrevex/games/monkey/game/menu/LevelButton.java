/*
 * A map button for one level. A locked level draws as the up region under a lock icon and ignores
 * clicks. An unlocked level draws as a normal Button with its label, plus three stars below,
 * filled up to ls.stars; clicking it asks GameContext to load the level.
 */
package com.renrevex.games.monkey.game.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.game.LevelState;
import com.renrevex.games.monkey.game.hud.Button;

/**
 * A 64x64 button centred on the level's map point, its stars under it. The level's state is read
 * on every frame and click, since the menu keeps its buttons while levels get unlocked.
 */
public class LevelButton extends Button {

    protected static final float SIZE = 64;
    protected static final float STAR_SIZE = 20;

    protected final LevelState ls;
    protected final TextureRegion lockedIcon;
    protected final TextureRegion starOn, starOff;

    public LevelButton(LevelState ls, TextureRegion up, TextureRegion down, TextureRegion lockedIcon,
            TextureRegion starOn, TextureRegion starOff) {
        super(ls.label, 1);
        this.ls = ls;
        this.up = up;
        this.down = down;
        this.lockedIcon = lockedIcon;
        this.starOn = starOn;
        this.starOff = starOff;
        set(ls.x - SIZE / 2, ls.y - SIZE / 2, SIZE, SIZE);
    }

    protected boolean isLocked() {
        // Any state other than UNLOCKED counts as locked.
        return ls.state != LevelState.UNLOCKED;
    }

    @Override
    protected void click() {
        if (!isLocked()) GameContext.loadLevel(ls);
    }

    @Override
    protected void draw(SpriteBatch batch, BitmapFont font) {
        if (isLocked()) {
            batch.draw(up, x, y, width, height);
            batch.draw(lockedIcon, x, y, width, height);
            return;
        }

        super.draw(batch, font);

        // Centres the 60-wide star row under the button: x 100 and width 64 give 102, so the stars
        // start at 102, 122 and 142, just below y.
        float sx = x + (width - 3 * STAR_SIZE) / 2;
        float sy = y - STAR_SIZE;
        for (int i = 0; i < 3; i++) {
            // A stars value of 2 fills the first two stars; values outside 0 to 3 draw all empty
            // or all filled.
            batch.draw(i < ls.stars ? starOn : starOff, sx + i * STAR_SIZE, sy, STAR_SIZE, STAR_SIZE);
        }
    }
}
