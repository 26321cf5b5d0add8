/*
 * Wraps a single int count that is set once in the constructor.
 */
package com.dh.app.core.event;

public class IntHolder {
    private int count;

    public IntHolder(int count) {
        this.count = count;
    }
}
