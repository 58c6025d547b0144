/*
 * Keeps only the next level's id and looks it up in LevelMap on each call, so it always acts on
 * that level's current object.
 */
package com.renrevex.games.monkey.game.menu;

import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.game.LevelAction;
import com.renrevex.games.monkey.game.LevelMap;
import com.renrevex.games.monkey.game.LevelState;

/**
 * Unlocks the next level when this one is completed; continuing plays it.
 */
public class UnlockAction implements LevelAction {

    private final String levelId;

    public UnlockAction(String levelId) {
        this.levelId = levelId;
    }

    @Override
    public void onLevelComplete() {
        LevelMap.getLevel(levelId).setState(LevelState.UNLOCKED);
    }

    @Override
    public void perform() {
        // Unlike LevelButton.click, this loads the level without checking its state.
        GameContext.loadLevel(LevelMap.getLevel(levelId));
    }

    @Override
    public String getDescription() {
        return "NEXT LEVEL";
    }
}
