/*
 * Keeps user settings in static fields, backed by one preferences store. load() must run before
 * save(), because save() writes through the preferences handle that load() opens.
 */
package com.renrevex.games.monkey.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.renrevex.games.monkey.audio.Sounds;

public class GameSettings {

    public static int defaultSensorOrientation = 0;
    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static int sensibility = 1;
    public static int orientation = 0;
    public static int lifes;

    private static Preferences preferences;

    public static void save() {
        preferences.putBoolean("sound", soundEnabled);
        preferences.putBoolean("music", musicEnabled);
        preferences.putInteger("sensibility", sensibility);
        preferences.putInteger("orientation", orientation);
        preferences.putInteger("lifes", lifes);
        preferences.flush();

        // Saving also reapplies the music flag, so the menu's music toggle takes effect at once.
        Sounds.music(musicEnabled);
    }

    public static void load() {

        preferences = Gdx.app.getPreferences("macaco.settings");

        soundEnabled = preferences.getBoolean("sound", true);
        musicEnabled = preferences.getBoolean("music", true);
        sensibility = preferences.getInteger("sensibility", 1);
        // A stored orientation wins; defaultSensorOrientation is used only when none has been
        // saved.
        orientation = preferences.getInteger("orientation", defaultSensorOrientation);
        lifes = preferences.getInteger("lifes", 0);
    }
}
