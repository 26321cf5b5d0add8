/*
 * Keeps the given string list as it is, without making a copy.
 */
package com.dh.app.core.event;

import java.util.ArrayList;

public class StringListHolder {
    private ArrayList<String> strings;

    public StringListHolder(ArrayList<String> keys) {
        this.strings = keys;
    }
}
