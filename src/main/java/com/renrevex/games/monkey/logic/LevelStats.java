/*
 * Keeps a level's lives and points and shows them as HUD text in reused StringBuilders, rebuilding
 * each string only when its value changes. GameLogic calls update every frame. In the SCORE state
 * the displayed total counts up by 30 points per second, and the star text follows it.
 */
package com.renrevex.games.monkey.logic;

import com.renrevex.engine.utils.StringUtils;
import com.renrevex.games.monkey.game.GameSettings;

public class LevelStats {
	
	/**
	 * Indexed by star count. update clamps the count to 1 through 3, so index 0 is reached only
	 * through the initial text.
	 */
	static String[] starsText = {"&&&", "#&&", "##&", "###"};

	private String displayMax;

	/**
	 * Copied from settings when the stats are created; GameLogic writes the count back after each
	 * death.
	 */
	public int lifes = GameSettings.lifes;
	public int points = 0;
	public int maxPoints = 0;

	private float pointsAnimation = 0;
	private int lifesAnimation = 0;
	private float totalPointsAnimation = 0;
	
	private int totalStars = 0;

	public StringBuilder displayPoints = new StringBuilder("0");
	public StringBuilder displayLifes = new StringBuilder("0");
	public StringBuilder displayStars = new StringBuilder("&&&");
	public StringBuilder displayTotal;

	public LevelStats() {
	}
	
	public void update(GameLogic logic, float dt) {
		// Built on the first update rather than in the constructor, so a maxPoints set after
		// construction appears in the text.
		if(displayTotal == null) {
			displayTotal = new StringBuilder("0/" + maxPoints);
		}
		
		if(displayMax == null) {
			displayMax = " / " + maxPoints;
			displayPoints.setLength(0);
			displayPoints.append("0").append(displayMax);
		}
		
		// Points were 0 on the first update, so the text already reads "0 / max" and is not
		// rebuilt until points change.
		if(pointsAnimation != points) {
			pointsAnimation = points;
			displayPoints.setLength(0);
			StringUtils.append(displayPoints, points);
			displayPoints.append(displayMax);
		}
		
		if(lifesAnimation != lifes) {
			lifesAnimation = lifes;
			displayLifes.setLength(0);
			StringUtils.append(displayLifes, lifesAnimation);
		}
		
		if(logic.state == GameState.SCORE) {
			if(totalPointsAnimation < points) {
				totalPointsAnimation += 30 * dt;
				
				// Stars follow the animated total: with maxPoints 30 and a total of 21, (21/30)·3
				// = 2.1 gives 2, shown as "##&". The count is clamped to 1 through 3.
				totalStars = (int) ((totalPointsAnimation / maxPoints) * 3);
				if(totalStars <= 0) {
					totalStars = 1;
				}
				if(totalStars > 3) {
					totalStars = 3;
				}

				displayTotal.setLength(0);
				StringUtils.append(displayTotal, (int) totalPointsAnimation);
				displayTotal.append(displayMax);
				
				displayStars.setLength(0);
				displayStars.append(starsText[totalStars]);
			}
			else if(totalPointsAnimation > points) {
				totalPointsAnimation = points;
				
				totalStars = (int) ((totalPointsAnimation / maxPoints) * 3);
				if(totalStars <= 0) {
					totalStars = 1;
				}
				if(totalStars > 3) {
					totalStars = 3;
				}

				displayStars.setLength(0);
				displayStars.append(starsText[totalStars]);
				
				displayTotal.setLength(0);
				StringUtils.append(displayTotal, (int) totalPointsAnimation);
				displayTotal.append(displayMax);
			}
		}
	}
	
	/**
	 * Rounds down and never returns less than 1: 10 of 30 points gives 1, and 0 points also gives
	 * 1.
	 */
	public int stars() {
		int stars = (int) (((float) points / (float) maxPoints) * 3);
		if(stars <= 0) {
			stars = 1;
		}
		
		return stars;
	}
}
