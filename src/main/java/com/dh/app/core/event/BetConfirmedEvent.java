/*
 * Event that carries either a map of bet keys to amounts or a throwable; whichever constructor is
 * not used leaves its field null, so receivers check which getter returns non-null.
 */
package com.dh.app.core.event;

import java.util.Map;

public class BetConfirmedEvent<T> {

    private Map<T, Long> mBets = null;
    private Throwable th = null;

    public BetConfirmedEvent(Map<T, Long> bets) {
        mBets = bets;
    }

    public BetConfirmedEvent(Throwable th) {
        this.th = th;
    }

    public Map<T, Long> getBets() {
        return mBets;
    }

    public Throwable getThrowable() {
        return th;
    }

}
