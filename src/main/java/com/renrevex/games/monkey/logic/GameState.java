package com.renrevex.games.monkey.logic;

public interface GameState {
	
	// playing
	public static final int PLAYING = 1;
	
	// finished
	public static final int FINISHED = 2;

	// score
	public static final int SCORE = 3;

	// paused
	public static final int PAUSED = 4;

	// displaying an onscreen message or anything that stops the action
	public static final int MODAL = 5;
	
	// cut scene
	public static final int CUT_SCENE_INTRO = 6;
	public static final int CUT_SCENE_ENDING = 7;
}
