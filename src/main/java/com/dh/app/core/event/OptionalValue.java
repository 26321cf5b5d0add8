/*
 * Wraps one value of generic type S given to the constructor.
 */
package com.dh.app.core.event;

public class OptionalValue<S> {
    private S value;

    public OptionalValue(S value) {
        this.value = value;
    }
}
