/*
 * A static image component, sized to its region's pixel size until set replaces that size.
 */
package com.renrevex.games.monkey.game.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A region stretched over x, y, width, height; it takes no clicks.
 */
public class Panel extends Component {

    private final TextureRegion region;

    public Panel(TextureRegion region) {
        this.region = region;
        // Only the size comes from the region; x and y stay at 0 until set is called.
        width = region.getRegionWidth();
        height = region.getRegionHeight();
    }

    @Override
    protected void draw(SpriteBatch batch, BitmapFont font) {
        batch.draw(region, x, y, width, height);
    }
}
