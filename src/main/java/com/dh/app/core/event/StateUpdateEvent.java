/*
 * Event carrying a new GameState value, which getState returns unchanged.
 */
package com.dh.app.core.event;

import com.dh.app.core.constant.GameState;

public class StateUpdateEvent {

    private GameState mState;

    public StateUpdateEvent(GameState state) {
        mState = state;
    }

    public GameState getState() {
        return mState;
    }

}
