/*
 * Wraps one long value set in the constructor and read through getValue.
 */
package com.dh.app.core.event;

public class LongHolder {
    private long value;

    public LongHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }
}
