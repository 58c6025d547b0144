/*
 * Holds the placement, size and visibility state that property-driven game objects fill in
 * onCreate and a renderer reads, while subclasses supply the current position and angle.
 */
package com.eldarix;

import com.badlogic.gdx.math.Vector2;
import com.renrevex.engine.game.ClassRenderer;
import com.renrevex.engine.meta.EntityListener;
import com.renrevex.engine.meta.Properties;

public abstract class Entity implements EntityListener
{
	public Vector2 startPosition = new Vector2();
	public Vector2 scale = new Vector2(1,1);
	public int frame = 0;
	protected boolean visible = true;
	public ClassRenderer renderer;
	
	public float width;
	public float height;
	public float radius;
	
	@Override
	public void onCreate(Properties props)
	{
		startPosition.x = props.getFloat("x");
		startPosition.y = props.getFloat("y");
		
		width = props.getFloat("width");
		height = props.getFloat("height");
		// Radius defaults to the larger side, e.g. width 40 and height 60 give 60, unless a radius
		// property overrides it.
		float defRadius = width;
		if(height > width) defRadius = height;
		radius = props.getFloat("radius", defRadius);		
	}
	
	public float width()
	{
		return width;
	}

	public float height()
	{
		return height;
	}

	public abstract Vector2 pos();
	
	public abstract float angle();
	
	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
}
