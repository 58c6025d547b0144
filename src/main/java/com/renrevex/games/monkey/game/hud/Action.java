/*
 * A no-argument callback that a Button runs when clicked.
 */
package com.renrevex.games.monkey.game.hud;

public interface Action {
    void perform();
}
