/*
 * Wraps one game state, fixed at construction and returned unchanged by getState.
 */
package com.dh.app.core.event;

import com.dh.app.core.constant.GameState;

public class GameStateHolder {
    private GameState state;

    public GameStateHolder(GameState state) {
        this.state = state;
    }

    public GameState getState() {
        return this.state;
    }
}
