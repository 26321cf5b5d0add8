/*
 * Generic event wrapping one result summary object of type S.
 */
package com.dh.app.core.event;

public class ResultSummaryEvent<S> {

    private S mSummary;

    public ResultSummaryEvent(S summary) {
        mSummary = summary;
    }

    public S getSummary() {
        return mSummary;
    }

}
