/*
 * Event carrying one win amount as a long, fixed at construction.
 */
package com.dh.app.core.event;

public class BetWinEvent {

    private long mWinAmount;

    public BetWinEvent(long winAmount) {
        this.mWinAmount = winAmount;
    }

    public long getWinAmount() {
        return mWinAmount;
    }
}
