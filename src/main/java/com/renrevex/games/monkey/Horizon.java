/*
 * Holds the name of a background image read from the level's image property; it has no body or
 * update logic.
 */
package com.renrevex.games.monkey;

import com.renrevex.engine.meta.EntityListener;
import com.renrevex.engine.meta.Properties;

public class Horizon implements EntityListener {

	public String image;
	
	@Override
	public void onCreate(Properties properties) {
		image = properties.getString("image");
	}
}
