/*
 * Slot game states with their config codes; fromValue indexes values() by code, so each code must
 * equal its ordinal.
 */
package com.dh.app.core.slot;

public enum SlotGameState {
    Disabled(0),
    ProductionTest(1),
    ProductionLaunch(2);

    private int value;

    SlotGameState(int value) {
        this.value = value;
    }

    public static SlotGameState fromValue(int value) {
        return SlotGameState.values()[value];
    }

    public int getValue() {
        return value;
    }
}
