package com.dh.app.core.executor;

/**
 * The smallest and largest chip value, e.g. the member's minimum token and the largest rule limit.
 */
public class ChipRange<T> {

    private T min;
    private T max;

    public ChipRange(T min, T max) {
        this.min = min;
        this.max = max;
    }

    public T getMin() {
        return min;
    }

    public T getMax() {
        return max;
    }
}
