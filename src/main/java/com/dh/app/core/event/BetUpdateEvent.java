/*
 * Generic event carrying a map from bet key to amount, held by reference.
 */
package com.dh.app.core.event;

import java.util.Map;

public class BetUpdateEvent<T> {

    private Map<T, Long> mBets;

    public BetUpdateEvent(Map<T, Long> bets) {
        mBets = bets;
    }

    public Map<T, Long> getBets() {
        return mBets;
    }
}
