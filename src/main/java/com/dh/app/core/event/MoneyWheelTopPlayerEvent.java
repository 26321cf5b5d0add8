/*
 * Event carrying a list of money wheel top player entries, held by reference, so later changes to
 * that list are visible to receivers.
 */
package com.dh.app.core.event;

import com.dh.app.core.live.moneywheel.MoneyWheelTopPlayer;

import java.util.ArrayList;

public class MoneyWheelTopPlayerEvent {

    private ArrayList<MoneyWheelTopPlayer> mPlayers;

    public MoneyWheelTopPlayerEvent(ArrayList<MoneyWheelTopPlayer> players) {
        mPlayers = players;
    }

    public ArrayList<MoneyWheelTopPlayer> getPlayers() {
        return mPlayers;
    }

}
