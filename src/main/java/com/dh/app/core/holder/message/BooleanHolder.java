/*
 * Wraps a boxed Boolean, so the flag may be true, false or null.
 */
package com.dh.app.core.holder.message;

public class BooleanHolder {
    private Boolean flag;

    public BooleanHolder(Boolean flag) {
        this.flag = flag;
    }

    public Boolean getFlag() {
        return this.flag;
    }
}
