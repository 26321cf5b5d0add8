/*
 * Event carrying the game id, shoe and round at the start of betting.
 */
package com.dh.app.core.event;

public class StartBetEvent {

    private long mGameId;
    private int mRound;
    private int mShoe;

    /**
     * The arguments come in the order game id, shoe, round, which differs from the field order.
     */
    public StartBetEvent(long gameId, int shoe, int round) {
        mGameId = gameId;
        mShoe = shoe;
        mRound = round;
    }

    public long getGameId() {
        return mGameId;
    }

    public int getShoe() {
        return mShoe;
    }

    public int getRound() {
        return mRound;
    }

}
