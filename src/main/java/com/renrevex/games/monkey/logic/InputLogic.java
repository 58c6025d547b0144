/*
 * Turns touches, mouse moves and key releases into GameLogic state changes and monkey actions. A
 * touch first resolves modal, cut-scene and pause-button cases. Otherwise it lets go of the rope
 * or jumps. Input is read from logic.state and the monkey, which GameLogic must already have
 * loaded. Key releases other than the pause keys go to the default adapter.
 */
package com.renrevex.games.monkey.logic;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.renrevex.games.monkey.Monkey;
import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.renderer.GameRenderer;
import com.eldarix.utils.Overlap;
import com.eldarix.utils.Profiler;

public class InputLogic extends InputAdapter {

	private final GameLogic logic;
	private final GameRenderer gameRenderer;
	
	private final Vector3 worldPos = new Vector3();
	private final Vector2 mousePos = new Vector2();

	/**
	 * 90×90 pause button at the touch-coordinate origin, which in libGDX input is the top-left
	 * corner.
	 */
	Rectangle pauseRect = new Rectangle(0, 0, 90, 90);

	public InputLogic(GameLogic logic, GameRenderer gameRenderer) {
		this.logic = logic;
		this.gameRenderer = gameRenderer;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Touches do nothing on the score screen or while paused; keyUp is the way out of a pause.
		if(logic.state == GameState.SCORE || logic.state == GameState.PAUSED) {
			return false;
		}
		
		// With a tip, only a touch after canClose returns to play; without one, any touch does.
		if(logic.state == GameState.MODAL) {
			if(logic.tip != null) {
				if(logic.tip.canClose()) {
					logic.tip.remove();
					logic.state = GameState.PLAYING;
				}
			}
			else {
				logic.state = GameState.PLAYING;
			}
			return false;
		}
		else if(logic.state == GameState.CUT_SCENE_INTRO) {
			logic.state = GameState.PLAYING;
			return false;
		}
		else if(logic.state == GameState.CUT_SCENE_ENDING) {
			// Any touch during the ending cut scene goes to the main menu.
			GameContext.mainMenu();
			return false;
		}
		
		if(Overlap.pointInRectangle(pauseRect, x, y)) {
			// on-screen pause
			logic.pause();
			return false;
		}
		
		gameRenderer.screenToWorld(worldPos.set(x, y, 0));
		mousePos.set(worldPos.x, worldPos.y);

		Monkey monkey = logic.monkey;
		
		if(monkey.isHanging()) {
			// At the development profiler level or higher, the right button toggles grab. Otherwise
			// any touch lets go of the rope.
			if(Profiler.isAtLeast(Profiler.LEVEL_DEVELOPMENT)) {
				if(button == Input.Buttons.RIGHT) {
					if(monkey.isGrabbed()) {
						monkey.release();
					}
					else {
						monkey.grab();
					}
				}
				else {
					monkey.dettach();
				}
			}
			else {
				monkey.dettach();
			}
		}
		else if(monkey.canJump()) {
			monkey.jump();
		}

		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if(logic.state == GameState.SCORE || logic.state == GameState.PAUSED) {
			return false;
		}

		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		Monkey monkey = logic.monkey;

		// Only a grabbed monkey, reachable through the development right-button toggle, follows
		// the pointer in world coordinates.
		if(monkey.isGrabbed()) {
			gameRenderer.screenToWorld(worldPos.set(x, y, 0));
			mousePos.set(worldPos.x, worldPos.y);
			
			monkey.drag(mousePos);
		}

		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if(logic.state == GameState.PAUSED || logic.state == GameState.SCORE) {
			return false;
		}

		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		// back, menu or P key toggles pause
		if(keycode == Input.Keys.BACK || keycode == Input.Keys.MENU || keycode == Input.Keys.P) {

			// Other states, such as MODAL or SCORE, ignore these keys.
			if(logic.state == GameState.PLAYING) {
				logic.pause();
			}
			else if(logic.state == GameState.PAUSED) {
				logic.state = GameState.PLAYING;
			}
			return false;
		}
		
		return super.keyUp(keycode);
	}
}
