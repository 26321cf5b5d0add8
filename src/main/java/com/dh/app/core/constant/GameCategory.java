/*
 * Bit-flag game categories, each a power of two except GCAll, whose 0x7FFF sets the low fifteen
 * bits. A map built once at class load lets FromValue turn an exact int back into its constant.
 */
package com.dh.app.core.constant;

import java.util.HashMap;
import java.util.Map;

public enum GameCategory {

    GCAll(0x7FFF),
    GCJackpotAmount(0x1 << 0),
    GCLive(0x1 << 1),
    GCEGame(0x1 << 2),
    GCLottery(0x1 << 3),
    GCJackpotSource(0x1 << 4),
    GCMultiPlayer(0x1 << 5),
    GCPvP(0x1 << 6),
    GCRTGSlot(0x1 << 7);

    private static final Map<Integer, GameCategory> mValueToTypeMap = new HashMap<>();

    static {
        for (GameCategory type : GameCategory.values()) {
            mValueToTypeMap.put(type.value, type);
        }
    }

    private int value;

    GameCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GameCategory FromValue(int value) {
        // Only exact values resolve, so a combined mask such as 0x6 (GCLive | GCEGame) returns
        // null.
        return mValueToTypeMap.get(value);
    }
}
