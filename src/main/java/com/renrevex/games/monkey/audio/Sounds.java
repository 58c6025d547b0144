/*
 * Holds the game's sound effects and a single music track in static fields, and gates playback on
 * GameSettings. init must run before any effect or dispose call, because those use the loaded
 * fields directly. dispose releases everything and clears the fields, so init is needed again
 * afterwards. Music is loaded separately through loadMusic and started or stopped with music.
 */
package com.renrevex.games.monkey.audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.renrevex.games.monkey.Block;
import com.renrevex.games.monkey.Flyer;
import com.renrevex.games.monkey.game.GameSettings;
import com.eldarix.utils.AssetLoader;

import java.util.HashMap;

public class Sounds {

	private static Sound swoosh;
	private static Music music;
	/**
	 * Asset id of the loaded track, which lets loadMusic skip reloading the same one.
	 */
	private static String musicId;
	private static Sound bling;
	private static Sound jump;
	/**
	 * Keyed by asset id, the same value block reads from Block.sound.
	 */
	private static HashMap<String, Sound> blockSounds;
	private static Sound splash;
	private static Sound doh;
	private static Sound life;
	private static Sound monkey;
	private static Sound levelComplete;
	private static Sound checkpoint;

	public static void init() {
		bling = AssetLoader.loadSound("@sound/bling");
		jump = AssetLoader.loadSound("@sound/jump");
		splash = AssetLoader.loadSound("@sound/splash");
		doh = AssetLoader.loadSound("@sound/doh");
		life = AssetLoader.loadSound("@sound/life");
		swoosh = AssetLoader.loadSound("@sound/swoosh");
		monkey = AssetLoader.loadSound("@sound/monkey");
		checkpoint = AssetLoader.loadSound("@sound/checkpoint");
		levelComplete = AssetLoader.loadSound("@sound/levelcomplete");
		
		blockSounds = new HashMap<String, Sound>();
		blockSounds.put("@sound/block-grass", AssetLoader.loadSound("@sound/block-grass"));
		blockSounds.put("@sound/block-sticks", AssetLoader.loadSound("@sound/block-sticks"));
		blockSounds.put("@sound/block-wood", AssetLoader.loadSound("@sound/block-wood"));
		blockSounds.put("@sound/block-rock", AssetLoader.loadSound("@sound/block-rock"));
	}
	
	public static void dispose() {
		musicId = null;
		if (music != null) {
			music.stop();
			music.dispose();
		}
		music = null;
		bling.dispose();
		bling = null;
		jump.dispose();
		jump = null;
		splash.dispose();
		splash = null;
		doh.dispose();
		doh = null;
		life.dispose();
		life = null;
		swoosh.dispose();
		swoosh = null;
		monkey.dispose();
		monkey = null;
		checkpoint.dispose();
		checkpoint = null;
		levelComplete.dispose();
		levelComplete = null;
		for (Sound s : blockSounds.values()) {
			s.dispose();
		}
		blockSounds = null;
	}
	
	public static Music getMusic() {
		return music;
	}

	public static void loadMusic(String musicId) {
		// The parameter shadows the field, hence the class-qualified name; the old track is
		// stopped and freed before the new one is loaded, and the new one loops.
		if (!musicId.equals(Sounds.musicId)) {
			Sounds.musicId = musicId;
			if (music != null) {
				music.stop();
				music.dispose();
				music = null;
			}
			music = AssetLoader.loadMusic(musicId);
			music.setLooping(true);
		}
	}
	
	public static void music(boolean play) {
		if (music != null) {
			if (play) {
				// Starting respects the music setting and resets the volume to full; stopping
				// happens whatever the setting.
				if (GameSettings.musicEnabled) {
					music.setVolume(1f);
					music.play();
				}
			} else {
				music.stop();
			}
		}
	}
	
	/**
	 * Effects are skipped while sounds are disabled in settings.
	 */
	private static void play(Sound s) {
		if (GameSettings.soundEnabled) {
			s.play();
		}
	}
	
	private static void play(Sound s, float vol) {
		if (GameSettings.soundEnabled) {
			s.play(vol);
		}
	}
	
	public static void monkeyJump() {
		play(jump);
	}
	
	public static void monkeyLongJump() {
		play(swoosh);
	}
	
	public static void monkeyFall() {
		play(splash, 0.5f);
	}

	public static void hitFlyer(Flyer flyer) {
		// Only flyers whose hitSound is the doh asset make a sound; any other value plays nothing.
		if ("@sound/doh".equals(flyer.hitSound)) {
			Sounds.play(doh, 0.4f);
		}
	}

	public static void ouch() {
		play(monkey, 1f);
	}
	public static void collected() {
		play(bling);
	}
	public static void life() {
		play(life);
	}
	public static void checkpoint() {
		play(checkpoint);
	}
	public static void speedUp() {
		play(swoosh, 0.5F);
	}
	public static void levelComplete() {
		// Stops the music so the completion jingle plays alone.
		music(false);
		play(levelComplete, 0.4f);
	}

	/**
	 * block.sound must be one of the four ids registered in init for a sound to be found.
	 */
	public static void block(Block block, float volume) {
		// libGDX expects the volume in the range 0 to 1.
		play(blockSounds.get(block.sound), volume);
	}
}
