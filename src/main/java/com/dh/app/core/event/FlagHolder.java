/*
 * Wraps a single boolean flag that is fixed when the object is built.
 */
package com.dh.app.core.event;

public class FlagHolder {
    private boolean flag = false;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
