/*
 * Describes a scenery entity drawn fixed at its start position without rotation, whose layer sorts
 * backgrounds in ascending order.
 */
package com.eldarix;

import com.badlogic.gdx.math.Vector2;
import com.renrevex.engine.meta.Properties;

public class Background extends Entity implements Comparable<Background>
{
	public int layer;
	public int direction;
	
	@Override
	public void onCreate(Properties props)
	{
		super.onCreate(props);
		
		layer = props.getInt("layer", 0);
		direction = props.getInt("direction", 1);
		
		// A direction of -1 mirrors the sprite horizontally through the draw scale.
		scale.x = direction;
	}

	@Override
	public Vector2 pos()
	{
		return startPosition;
	}

	@Override
	public float angle()
	{
		return 0;
	}

	@Override
	public int compareTo(Background o)
	{
		return layer == o.layer ? 0 : layer > o.layer ? 1 : -1;
	}
}
