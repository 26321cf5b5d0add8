package com.dh.app.core.holder.message;

/**
 * Wraps one value of type R, set once and read by getValue.
 */
public class MessageValue<R> {
    private R value;

    public MessageValue(R value) {
        this.value = value;
    }

    public R getValue() {
        return this.value;
    }
}
