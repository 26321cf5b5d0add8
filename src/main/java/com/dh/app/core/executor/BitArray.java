/*
 * A growable list of booleans, appended one at a time, read by index, and printed as '1' and '0'
 * characters in insertion order.
 */
package com.dh.app.core.executor;

import java.util.ArrayList;
import java.util.List;

public class BitArray {
    private List<Boolean> bits = new ArrayList<>();

    public BitArray() {
    }

    /**
     * Positions past the end read as false instead of throwing.
     */
    public boolean getBit(int pos) {
        return bits.size() > pos ? bits.get(pos) : false;
    }

    public void addBit(boolean b) {
        bits.add(b);
    }

    @Override
    public String toString() {
        String s = "";
        for (Boolean bit : bits) {
            if (bit) {
                s += "1";
            } else {
                s += "0";
            }
        }
        return s;
    }
}
