/*
 * Wraps one value of generic type T set in the constructor.
 */
package com.dh.app.core.event;

public class SingleValue<T> {
    private T value;

    public SingleValue(T value) {
        this.value = value;
    }
}
