/*
 * Generic event wrapping one game result object of type R.
 */
package com.dh.app.core.event;

public class GameResultEvent<R> {

    private R mResult;

    public GameResultEvent(R data) {
        mResult = data;
    }

    public R getResult() {
        return mResult;
    }

}
