/*
 * A mutable particle that a controller fills through setup and then changes in place each frame;
 * the fields are public so a controller can scale, spin, move and fade it directly.
 */
package com.eldarix.particle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Particle
{
	public Vector2 pos = new Vector2();
	public Vector2 scale = new Vector2(1, 1);
	public Color color = new Color(1, 1, 1, 1);
	public float width;
	public float height;
	public float angle;
	public float time;

	/**
	 * Pooled particles are reused, so setup also restarts time.
	 */
	public void setup(float x, float y, float w, float h, float r, float g, float b, float a, float scaleX, float scaleY, float angle)
	{
		pos.set(x, y);
		width = w;
		height = h;
		color.set(r, g, b, a);
		scale.set(scaleX, scaleY);
		this.angle = angle;
		time = 0;
	}
}
