package com.dh.app.core.event;

import java.util.Map;

/**
 * Carries either a value map or an error, depending on which constructor built it. The other field
 * stays null, so after the map constructor getError returns null.
 */
public class LoadResult<T> {
    private Map<T, Long> valueMap = null;
    private Throwable error = null;

    public LoadResult(Throwable error) {
        this.error = error;
    }

    public LoadResult(Map<T, Long> map) {
        this.valueMap = map;
    }

    public Throwable getError() {
        return this.error;
    }
}
