/*
 * Bit-flag game features stored as long powers of two, with a map built at class load so FromValue
 * can turn a single exact flag back into its constant.
 */
package com.dh.app.core.constant;

import java.util.HashMap;
import java.util.Map;

public enum GameFeature {
    GFAutoBet(0x1 << 0),
    GFChat(0x1 << 1),
    GFTips(0x1 << 2),
    GFHideOtherChatMsg(0x1 << 3),
    ;

    private static final Map<Long, GameFeature> mValueToTypeMap = new HashMap<>();

    static {
        for (GameFeature type : GameFeature.values()) {
            mValueToTypeMap.put(type.value, type);
        }
    }

    private long value;

    GameFeature(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public static GameFeature FromValue(long value) {
        // The long argument autoboxes to Long, which matches the map's key type. Zero or several
        // flags OR-ed together, such as 0x3, return null.
        return mValueToTypeMap.get(value);
    }
}
