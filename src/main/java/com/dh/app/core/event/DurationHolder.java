/*
 * Wraps one long duration, set once in the constructor and read back by getDuration.
 */
package com.dh.app.core.event;

public class DurationHolder {
    private long duration;

    public DurationHolder(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return this.duration;
    }
}
