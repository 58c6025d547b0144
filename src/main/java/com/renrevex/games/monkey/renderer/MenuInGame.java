/*
 * Pause menu with sound, music, sensitivity and orientation settings plus restart, main-menu and
 * resume buttons. resize rebuilds every component for the given GUI size. Each settings button
 * flips a GameSettings value, saves it at once and relabels itself.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.game.GameSettings;
import com.renrevex.games.monkey.game.hud.Action;
import com.renrevex.games.monkey.game.hud.Button;
import com.renrevex.games.monkey.game.hud.Hud;
import com.renrevex.games.monkey.game.hud.Panel;
import com.renrevex.games.monkey.logic.GameState;

public class MenuInGame extends Hud {
	
	private final TextureRegion dialog;

	/**
	 * Menu de pausa
	 */
	public MenuInGame(BitmapFont font, Texture dialogTexture) {
		super(font);
		this.dialog = new TextureRegion(dialogTexture, 0, 0, 512, 384);
	}
	
	public void resize(int w, int h) {
		// Clearing first keeps repeated resizes from stacking duplicate components.
		components.clear();
		
		Panel panel = new Panel(dialog);
		// The dialog region is shown at 65%, 332.8 x 249.6, and centered, so with h = 240 the
		// panel's y is -4.8.
		panel.width = 512f * 0.65f;
		panel.height = 384f * 0.65f;
		panel.x = (w - panel.width) / 2f;
		panel.y = (h - panel.height) / 2f;
		add(panel);
		// y grows with each row and is turned into a screen y through h - y, so a larger y places
		// a row lower. With h = 240, the first row sits at 240 - 55.2 = 184.8.
		float oy = panel.y + 60;
		float y = oy;
		
		float x = panel.x + 90;
		final Button sound = new Button();
		sound.setAlign(0);
		sound.setText("SOUND  " + active(GameSettings.soundEnabled));
		sound.set(x, h - y, 80, 40);
		sound.setAction(new Action() {
			@Override
			public void perform() {
				GameSettings.soundEnabled = !GameSettings.soundEnabled;
				GameSettings.save();
				sound.setText("SOUND  " + active(GameSettings.soundEnabled));
			}
		});
		x += 100;
		final Button music = new Button();
		music.setAlign(0);
		music.set(x, h - y, 80, 40);
		music.setText("MUSIC  " + active(GameSettings.musicEnabled));
		music.setAction(new Action() {
			@Override
			public void perform() {
				GameSettings.musicEnabled = !GameSettings.musicEnabled;
				GameSettings.save();
				music.setText("MUSIC  " + active(GameSettings.musicEnabled));
			}
		});
		
		y += 30;
		x = panel.x;
		final Button sens = new Button();
		sens.setAlign(1);
		sens.setText("SENSITIVITY   " + stars(GameSettings.sensibility));
		sens.set(x, h - y, panel.width, 40);
		sens.setAction(new Action() {
			@Override
			public void perform() {
				// Cycles 0, 1, 2, 3 and back to 0, shown as zero to three marks.
				GameSettings.sensibility = ((GameSettings.sensibility + 1) % 4);
				GameSettings.save();
				sens.setText("SENSITIVITY   " + stars(GameSettings.sensibility));
			}
		});

		y += 30;
		x = panel.x;
		final Button orientation = new Button();
		orientation.setAlign(1);
		orientation.setText(orientation(GameSettings.orientation));
		orientation.set(x, h - y, panel.width, 40);
		orientation.setAction(new Action() {
			@Override
			public void perform() {
				// Toggles between 0 and 1, and any other stored value becomes 1 only if it was 0,
				// otherwise 0.
				if (GameSettings.orientation == 0) {
					GameSettings.orientation = 1;
				} else {
					GameSettings.orientation = 0;
				}
				GameSettings.save();
				orientation.setText(orientation(GameSettings.orientation));
			}
		});

		add(sound);
		add(music);
		add(sens);
		add(orientation);
		
		y += 40;
		// Restart sits 40 below the orientation row, main menu 30 below restart, and resume 40
		// below main menu.
		final Button restart = new Button("RESTART LEVEL", 1);
		restart.set(x, h - y, panel.width, 40);
		restart.setAction(new Action() {
			@Override
			public void perform() {
				GameContext.gameScreen.restartLevel();
			}
		});
		
		y += 30;
		x = panel.x;
		final Button back = new Button("MAIN MENU", 1);
		back.set(x, h - y, panel.width, 40);
		back.setAction(new Action() {
			@Override
			public void perform() {
				GameContext.mainMenu();
			}
		});

		y += 40;
		x = panel.x;
		final Button resume = new Button("BACK TO GAME", 1);
		resume.set(x, h - y, panel.width, 40);
		resume.setAction(new Action() {
			@Override
			public void perform() {
				// back to the playing state
				GameContext.logic.state = GameState.PLAYING;
			}
		});
		
		add(resume);
		add(restart);
		add(back);
	}
	
	private String active(boolean b) {
		// A '#' marks an enabled setting, and a disabled one shows nothing after the label.
		return b ? "#" : ""; 
	}

	private String stars(int s) {
		// Values outside 1 to 3, including 0, give an empty string.
		return s == 1 ? "#" : s == 2 ? "# #" : s == 3 ? "# # #" : "";
	}

	private String orientation(int s) {
		// Any orientation other than 0 or 1 gives an empty label.
		return s == 0 ? "PORTRAIT SENSOR" : s == 1 ? "LANDSCAPE SENSOR" : "";
	}
	
}
