/*
 * Translates integer state codes from the server into named states. A static block builds the
 * lookup from each constant's value when the enum loads, and fromValue reads it.
 */
package com.dh.app.core.live.dragontiger.constant;

import java.util.HashMap;
import java.util.Map;

public enum DragonTigerServerState {

    Idle(0),
    Betting(1),
    WaitBurn(2),
    WaitDragonCard(3),
    WaitTigerCard(4),
    DragonWin(28672),
    TigerWin(28673),
    Draw(28674),
    Shuffle(32767);

    private static final Map<Integer, DragonTigerServerState> byValue = new HashMap<Integer, DragonTigerServerState>();
    static {
        DragonTigerServerState[] serverStates = DragonTigerServerState.values();
        for ( DragonTigerServerState state : serverStates ) {
            byValue.put(state.value, state);
        }
    }

    private int value;

    DragonTigerServerState(int value) {
        this.value = value;
    }

    /**
     * Codes with no constant give null; for example 5 lies between WaitTigerCard and DragonWin and
     * has no entry.
     */
    public static DragonTigerServerState fromValue(int value) {
        return byValue.get(value);
    }
}
