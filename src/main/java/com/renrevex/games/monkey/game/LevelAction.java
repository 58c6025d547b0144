/*
 * A menu action that also says what happens once its level is completed and gives a description.
 */
package com.renrevex.games.monkey.game;

import com.renrevex.games.monkey.game.hud.Action;

public interface LevelAction extends Action {
    void onLevelComplete();

    public String getDescription();
}
