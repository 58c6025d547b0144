/*
 * Implemented by entities that react when the game logic collects them.
 */
package com.renrevex.games.monkey.logic;

public interface Collectable {
	void onCollect(GameLogic logic);
}
