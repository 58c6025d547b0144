/*
 * Builds and refreshes the level-complete dialog: a scaled panel image with a title, points and
 * stars labels, and three buttons stacked in a centred 120-pixel column. resize discards and
 * recreates every component for the new screen size. update runs each frame, pulling the current
 * level from GameContext and the score text from its logic stats before Hud draws them. The
 * lastLevel field links the two methods, so a rebuild can reapply the level's title and continue
 * action at once.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.game.LevelState;
import com.renrevex.games.monkey.game.hud.Action;
import com.renrevex.games.monkey.game.hud.Button;
import com.renrevex.games.monkey.game.hud.Hud;
import com.renrevex.games.monkey.game.hud.Label;
import com.renrevex.games.monkey.game.hud.Panel;
import com.renrevex.games.monkey.logic.GameLogic;

public class MenuLevelComplete extends Hud {
	private Button continueButton;
	private Label levelCompleteLabel, pointsLabel, starsLabel;
	private final TextureRegion dialog;
	private LevelState lastLevel;
	
	public MenuLevelComplete(BitmapFont font, Texture texture) {
		super(font);
		// The dialog art is the 512 by 384 region at the texture's origin.
		dialog = new TextureRegion(texture, 0, 0, 512, 384);
	}

	public void resize(int w, int h) {
		components.clear();
		
		// Rows are laid out top-down in y and flipped with h-y; for h=480, oy is 160, so the title
		// sits at 320 and each later row sits lower, down to the back button at 155.
		float ox = (w-120) / 2;
		float oy = (h/2 - 80);
		float x = ox, y = oy; 
		
		Panel panel = new Panel(dialog);
		// Scaling by 0.65 gives a 332.8 by 249.6 panel, centred on screen.
		panel.width = 512f * 0.65f;
		panel.height = 384f * 0.65f;
		panel.x = (w - panel.width) / 2;
		panel.y = (h - panel.height) / 2;
		add(panel);
		
		levelCompleteLabel = new Label("LEVEL COMPLETE!", 1);
		levelCompleteLabel.set(x, h-y, 120, 20);

		y+=35;
		pointsLabel = new Label("0", 1);
		pointsLabel.set(x, h-y, 120, 20);
		y+=20;
		starsLabel = new Label("&&&", 1);
		starsLabel.set(x, h-y, 120, 20);

		y+=40;
		continueButton = new Button();
		continueButton.set(x, h-y, 120, 30);
		continueButton.setAlign(1);
		// initialize the action
		if (lastLevel != null) {
			levelCompleteLabel.setText("LEVEL " + lastLevel.label + " COMPLETE!");
			continueButton.setText(lastLevel.getAction().getDescription());
			continueButton.setAction(lastLevel.getAction());
		}
		
		y+=35;
		Button restartButton = new Button("PLAY AGAIN", 1);
		restartButton.set(x, h-y, 120, 30);
		restartButton.setAction(new Action() {
			@Override
			public void perform() {
				GameContext.gameScreen.restartLevel();
			}});
		
		y+=35;
		Button backButton = new Button("MAIN MENU", 1);
		backButton.set(x, h-y, 120, 30);
		backButton.setAction(new Action() {
			@Override
			public void perform() {
				GameContext.mainMenu();
			}});
		
		add(levelCompleteLabel);
		add(pointsLabel);
		add(starsLabel);
		add(continueButton);
		add(restartButton);
		add(backButton);
	}

	@Override
	public void update(SpriteBatch batch, Camera camera) {
		// A reference comparison, so the texts are rebuilt only when GameContext points at a
		// different level object.
		if (lastLevel != GameContext.level) {
			lastLevel = GameContext.level;
			levelCompleteLabel.setText("LEVEL " + lastLevel.label + " COMPLETE!");
			continueButton.setText(lastLevel.getAction().getDescription());
			continueButton.setAction(lastLevel.getAction());
		}
		GameLogic logic = GameContext.logic;
		// Points and stars are copied every frame so the labels follow the live stats.
		pointsLabel.setText(logic.stats.displayTotal);
		starsLabel.setText(logic.stats.displayStars);
		super.update(batch, camera);
	}
}
