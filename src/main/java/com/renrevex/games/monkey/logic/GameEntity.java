/*
 * An engine Entity that the game logic sets up through init.
 */
package com.renrevex.games.monkey.logic;

import com.eldarix.Entity;

public abstract class GameEntity extends Entity {
	public abstract void init(GameLogic logic);
}
