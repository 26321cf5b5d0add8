/*
 * Wraps one result of generic type R and returns it through getResult.
 */
package com.dh.app.core.event;

public class ResultHolder<R> {
    private R result;

    public ResultHolder(R result) {
        this.result = result;
    }

    public R getResult() {
        return this.result;
    }
}
