/*
 * Wraps a list of integer ids. The same list reference is stored and returned, not copied.
 */
package com.dh.app.core.event;

import java.util.ArrayList;

public class IntegerListHolder {
    private ArrayList<Integer> ids;

    public IntegerListHolder(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public ArrayList<Integer> getIds() {
        return this.ids;
    }
}
