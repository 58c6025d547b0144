/*
 * Tests whether a point is in a rectangle, with inclusive edges, so a point on the border counts
 * as inside.
 */
package com.eldarix.utils;

import com.badlogic.gdx.math.Rectangle;

public class Overlap
{
	public static boolean pointInRectangle(Rectangle r, float x, float y)
	{
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}
}
