package com.dh.app.core.holder.message;

/**
 * Wraps one value of generic type R and returns it unchanged.
 */
public class MessagePayload<R> {
    private R value;

    public MessagePayload(R value) {
        this.value = value;
    }

    public R getValue() {
        return this.value;
    }
}
