/*
 * Performing it only sets GameContext.logic.state; completing its level has no effect, and the
 * description is whatever the caller gave.
 */
package com.renrevex.games.monkey.game.menu;

import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.game.LevelAction;
import com.renrevex.games.monkey.logic.GameState;

/**
 * Plays the ending cut scene; InputLogic goes back to the menu on a touch in that state.
 */
public class PlayEndingAction implements LevelAction {

    private final String description;

    public PlayEndingAction(String description) {
        this.description = description;
    }

    @Override
    public void onLevelComplete() {
    }

    @Override
    public void perform() {
        GameContext.logic.state = GameState.CUT_SCENE_ENDING;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
