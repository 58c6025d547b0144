/*
 * A level action that returns to the main menu and does nothing when its level is completed; the
 * description is the label the caller passes in.
 */
package com.renrevex.games.monkey.game.menu;

import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.game.LevelAction;

public class BackToMenuAction implements LevelAction {

    private final String description;

    public BackToMenuAction(String description) {
        this.description = description;
    }

    @Override
    public void onLevelComplete() {
    }

    @Override
    public void perform() {
        GameContext.mainMenu();
    }

    @Override
    public String getDescription() {
        return description;
    }
}
