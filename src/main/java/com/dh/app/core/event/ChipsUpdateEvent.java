/*
 * Event carrying a list of integer chip values; the list is held by reference, not copied.
 */
package com.dh.app.core.event;

import java.util.ArrayList;

public class ChipsUpdateEvent {

    private ArrayList<Integer> mChips;

    public ChipsUpdateEvent(ArrayList<Integer> chips) {
        mChips = chips;
    }

    public ArrayList<Integer> getChips() {
        return mChips;
    }

}
