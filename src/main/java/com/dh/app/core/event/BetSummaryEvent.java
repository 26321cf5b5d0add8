/*
 * Generic event wrapping one summary object of caller-chosen type S.
 */
package com.dh.app.core.event;

public class BetSummaryEvent<S> {

    private S mSummary;

    public BetSummaryEvent(S summary) {
        mSummary = summary;
    }

    public S getSummary() {
        return mSummary;
    }

}
