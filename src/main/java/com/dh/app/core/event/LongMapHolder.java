package com.dh.app.core.event;

import java.util.Map;

/**
 * Wraps a map from keys of type T to Long values, stored as given.
 */
public class LongMapHolder<T> {
    private Map<T, Long> valueMap;

    public LongMapHolder(Map<T, Long> map) {
        this.valueMap = map;
    }
}
