/*
 * Holds special bet codes; TIPS uses 0xfe, which is 254 in decimal.
 */
package com.dh.app.core.constant;

public enum SpecialBetType {
    TIPS(0xfe);

    private int value;
    SpecialBetType(int value) { this.value = value; }
    public int getValue() { return value; }
}
