/*
 * Builds and holds the fixed set of levels, keyed by id in a map and kept in insertion order in a
 * list that the menu walks to place its buttons. lite() must run before any lookup;
 * GameContext.init() calls it, and running it again replaces both collections.
 * calculateAchievements() counts the regular levels with three stars and unlocks every bonus level
 * whose threshold is reached.
 */
package com.renrevex.games.monkey.game;

import com.renrevex.games.monkey.game.menu.BackToMenuAction;
import com.renrevex.games.monkey.game.menu.PlayEndingAction;
import com.renrevex.games.monkey.game.menu.UnlockAction;
import com.renrevex.games.monkey.logic.GameState;

import java.util.ArrayList;
import java.util.HashMap;

public class LevelMap {

    static HashMap<String, LevelState> levels;
    static ArrayList<LevelState> levelArray;

    public static void lite() {

        levels = new HashMap<String, LevelState>();
        levelArray = new ArrayList<LevelState>();

        // Only level1 is unlocked here, and it opens with the intro cut scene. Every other level
        // keeps the state stored in its preferences, which is LOCKED by default.
        LevelState level = put("level1", "1", 566, 86, new UnlockAction("level2"));
        level.setState(LevelState.UNLOCKED);
        level.initialGameState = GameState.CUT_SCENE_INTRO;

        put("level2", "2", 706, 330, new UnlockAction("level3"));
        put("level3", "3", 904, 288, new UnlockAction("level4"));
        put("level4", "4", 980, 150, new UnlockAction("level5"));
        put("level5", "5", 1080, 350, new UnlockAction("level6"));
        // The trailing count makes this a bonus level; it needs five regular levels with three
        // stars.
        put("bonus1", "!", 1180, 100, new BackToMenuAction("BACK TO REALITY"), 5);
        put("level6", "6", 1320, 400, new UnlockAction("level7"));
        put("level7", "7", 1330, 230, new UnlockAction("level8"));
        put("level8", "8", 1470, 150, new UnlockAction("level9"));
        put("level9", "9", 1640, 280, new UnlockAction("level10"));
        put("level10", "10", 1880, 170, new PlayEndingAction("HOME SWEET HOME"));
        put("bonus2", "!", 1880, 380, new BackToMenuAction("BACK TO REALITY"), 10);
    }

    private static LevelState put(String id, String label, int x, int y, LevelAction action) {
        LevelState state = new LevelState(id, label, x, y, action);
        levels.put(id, state);
        levelArray.add(state);
        return state;
    }

    private static LevelState put(String id, String label, int x, int y, LevelAction action, int bonusStarsRequired) {
        LevelState state = new LevelState(id, label, x, y, action);
        state.bonus = true;
        state.bonusStarsRequired = bonusStarsRequired;
        levels.put(id, state);
        levelArray.add(state);
        return state;
    }

    public static LevelState getLevel(String pId) {
        return levels.get(pId);
    }

    public static ArrayList<LevelState> getLevels() {
        return levelArray;
    }

    public static void calculateAchievements() {

        // calculate number of 3 star levels
        int stars = 0;

        for (LevelState ls : levels.values()) {
            if (!ls.bonus && ls.stars==3) stars++;
        }

        // unlock bonus levels
        for (LevelState ls : levels.values()) {
            if (ls.bonus && stars >= ls.bonusStarsRequired) {
                // The message is set only on the first unlock, so running this again is silent for
                // levels already unlocked. For example, with five three-star levels, bonus1 (needs
                // 5) unlocks and bonus2 (needs 10) is left unchanged.
                if (ls.state!=LevelState.UNLOCKED) GameContext.logic.message = "BONUS LEVEL UNLOCKED!";
                ls.setState(LevelState.UNLOCKED);
            }
        }
    }
}
