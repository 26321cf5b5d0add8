/*
 * Event carrying a total player count; LiveGameManager posts it only when the count changes.
 */
package com.dh.app.core.event;

public class PlayerCountUpdateEvent {

    private int mPlayerCount;

    public PlayerCountUpdateEvent(int playerCount) {
        mPlayerCount = playerCount;
    }

    public int getPlayerCount() {
        return mPlayerCount;
    }

}
