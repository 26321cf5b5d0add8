/*
 * Wraps one value of type S, set once and read by getValue.
 */
package com.dh.app.core.event;

public class ValueBox<S> {
    private S value;

    public ValueBox(S value) {
        this.value = value;
    }

    public S getValue() {
        return this.value;
    }
}
