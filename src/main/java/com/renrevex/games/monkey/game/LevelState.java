/*
 * One level on the map with its saved progress, read at construction from a preferences store
 * named after the level id. complete() records a finished play: it keeps the best result, saves
 * lives and settings, plays the completion sound, re-checks bonus unlocks, then runs the level's
 * action.
 */
package com.renrevex.games.monkey.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.renrevex.games.monkey.audio.Sounds;
import com.renrevex.games.monkey.logic.GameState;

public class LevelState {

    public static final int UNLOCKED = 0;
    public static final int LOCKED = 1;
    public static final int HIDDEN = 2;

    public int state;
    public String id;
    public String assetId;
    public String label;
    public String hudLabel;
    public float x, y;
    public int stars;
    public int score;
    public int lastPlayStars;
    public boolean bonus;
    public int bonusStarsRequired;

    public int initialGameState = GameState.PLAYING;

    private final Preferences preferences;
    private final LevelAction action;

    public LevelState(String pId, String pLabel, float pX, float pY, LevelAction pAction) {

        id = pId;
        assetId = "@level/" + pId;
        label = pLabel;
        hudLabel = "LEVEL " + pLabel;
        x = pX;
        y = pY;
        action = pAction;

        preferences = Gdx.app.getPreferences("macaco." + id);

        score = preferences.getInteger("score");
        stars = preferences.getInteger("stars");
        // For a level never played, score and stars read as 0 and state as LOCKED.
        state = preferences.getInteger("state", LOCKED);
    }

    /**
     * Flushed at once.
     */
    public void setState(int pState) {

        state = pState;

        preferences.putInteger("state", state);
        preferences.flush();
    }

    public void complete(int pScore, int pStars, int pLifes) {

        lastPlayStars = pStars;

        // Score is replaced only together with a higher star count. A 3-star play over a stored 2
        // overwrites both, even with a lower score; a 2-star play with a higher score keeps the
        // old score.
        if (stars < pStars) {
            score = pScore;
            stars = pStars;
        }

        preferences.putInteger("score", score);
        preferences.putInteger("stars", stars);
        preferences.flush();

        GameSettings.lifes = pLifes;
        GameSettings.save();

        Sounds.levelComplete();

        LevelMap.calculateAchievements();

        action.onLevelComplete();
    }

    public LevelAction getAction() {
        return action;
    }
}
