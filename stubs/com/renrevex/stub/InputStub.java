/*
 * Stand-in for the touch screen / mouse device (com.badlogic.gdx.Input) in headless runs and
 * tests, where libGDX's headless backend offers only a MockInput that never changes. A run drives
 * it with press, move and release at a point; one pointer, no keys, no sensors.
 */
package com.renrevex.stub;

import com.badlogic.gdx.AbstractInput;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

/**
 * An Input with one pointer that a run presses, moves and releases. Each call updates the polled
 * state (isTouched, justTouched, getX/getY, getDeltaX/getDeltaY, isButtonPressed) and then tells
 * the current InputProcessor: touchDown, touchDragged while pressed or mouseMoved while not,
 * touchUp. justTouched() and isButtonJustPressed() hold from the press through the next frame
 * (by Gdx.graphics' frame id, as a real backend reports an event in the frame after it happens).
 * Coordinates are screen pixels, y down, as a backend reports them. Everything else answers
 * plainly: accelerometer and gyroscope 0, no keys pressed, vibrate does nothing.
 */
public class InputStub extends AbstractInput {

	private InputProcessor processor;

	private int x, y, deltaX, deltaY;
	private boolean touched;
	private int button;
	private int buttons; // bit mask of pressed buttons
	private boolean justTouched;
	private long touchFrame;
	private long eventTime;

	/** Touches down at (x, y) with the given button (Input.Buttons.LEFT = 0 for a finger). */
	public void press(int x, int y, int button) {
		moveTo(x, y);
		touched = true;
		this.button = button;
		buttons |= 1 << button;
		justTouched = true;
		touchFrame = frameId();
		if (processor != null) processor.touchDown(x, y, 0, button);
	}

	/** Moves to (x, y): a drag while pressed, a plain mouse move otherwise. */
	public void move(int x, int y) {
		moveTo(x, y);
		if (processor != null) {
			if (touched) {
				processor.touchDragged(x, y, 0);
			} else {
				processor.mouseMoved(x, y);
			}
		}
	}

	/** Lifts the pointer at (x, y), releasing the button it was pressed with. */
	public void release(int x, int y) {
		moveTo(x, y);
		boolean wasTouched = touched;
		touched = false;
		// A press and release before the next frame therefore never reads as justTouched, whereas
		// a real backend still reports that press in the following frame.
		justTouched = false;
		// Every button bit is cleared, not just the released one, and touchUp reports only the
		// last pressed button, unlike a real mouse, where the other held buttons stay pressed.
		buttons = 0;
		if (processor != null && wasTouched) processor.touchUp(x, y, 0, button);
	}

	private void moveTo(int x, int y) {
		deltaX = x - this.x;
		deltaY = y - this.y;
		this.x = x;
		this.y = y;
		eventTime = System.nanoTime();
	}

	private static long frameId() {
		return Gdx.graphics != null ? Gdx.graphics.getFrameId() : 0;
	}

	@Override
	public boolean justTouched() {
		// With no Gdx.graphics both frame ids are 0, so justTouched holds until release rather
		// than lapsing after one frame as on a real backend.
		return justTouched && frameId() <= touchFrame + 1;
	}

	@Override
	public boolean isButtonJustPressed(int button) {
		return justTouched() && this.button == button;
	}

	@Override
	public boolean isTouched() {
		return touched;
	}

	@Override
	public boolean isTouched(int pointer) {
		return pointer == 0 && touched;
	}

	@Override
	public boolean isButtonPressed(int button) {
		return button >= 0 && button < 32 && (buttons & (1 << button)) != 0;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getX(int pointer) {
		return pointer == 0 ? x : 0;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getY(int pointer) {
		return pointer == 0 ? y : 0;
	}

	@Override
	public int getDeltaX() {
		return deltaX;
	}

	@Override
	public int getDeltaX(int pointer) {
		return pointer == 0 ? deltaX : 0;
	}

	@Override
	public int getDeltaY() {
		return deltaY;
	}

	@Override
	public int getDeltaY(int pointer) {
		return pointer == 0 ? deltaY : 0;
	}

	@Override
	public float getPressure() {
		return touched ? 1 : 0;
	}

	@Override
	public float getPressure(int pointer) {
		return pointer == 0 ? getPressure() : 0;
	}

	@Override
	public int getMaxPointers() {
		return 1;
	}

	@Override
	public long getCurrentEventTime() {
		return eventTime;
	}

	@Override
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	@Override
	public InputProcessor getInputProcessor() {
		return processor;
	}

	// ---- plain answers: no sensors, no keyboard, no vibrator ----

	@Override
	public float getAccelerometerX() {
		return 0;
	}

	@Override
	public float getAccelerometerY() {
		return 0;
	}

	@Override
	public float getAccelerometerZ() {
		return 0;
	}

	@Override
	public float getGyroscopeX() {
		return 0;
	}

	@Override
	public float getGyroscopeY() {
		return 0;
	}

	@Override
	public float getGyroscopeZ() {
		return 0;
	}

	@Override
	public float getAzimuth() {
		return 0;
	}

	@Override
	public float getPitch() {
		return 0;
	}

	@Override
	public float getRoll() {
		return 0;
	}

	@Override
	public void getRotationMatrix(float[] matrix) {
	}

	@Override
	public int getRotation() {
		return 0;
	}

	@Override
	public Orientation getNativeOrientation() {
		// This is fixed at Landscape, where a real device reports its natural orientation,
		// Portrait on most phones.
		return Orientation.Landscape;
	}

	@Override
	public boolean isPeripheralAvailable(Peripheral peripheral) {
		return false;
	}

	@Override
	public void getTextInput(TextInputListener listener, String title, String text, String hint) {
	}

	@Override
	public void getTextInput(TextInputListener listener, String title, String text, String hint,
			Input.OnscreenKeyboardType type) {
	}

	@Override
	public void setOnscreenKeyboardVisible(boolean visible) {
	}

	@Override
	public void setOnscreenKeyboardVisible(boolean visible, Input.OnscreenKeyboardType type) {
	}

	@Override
	public void vibrate(int milliseconds) {
	}

	@Override
	public void vibrate(long[] pattern, int repeat) {
	}

	@Override
	public void cancelVibrate() {
	}

	@Override
	public void setCursorCatched(boolean catched) {
	}

	@Override
	public boolean isCursorCatched() {
		return false;
	}

	@Override
	public void setCursorPosition(int x, int y) {
		moveTo(x, y);
	}
}
