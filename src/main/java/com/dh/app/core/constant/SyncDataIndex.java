/*
 * Names positions in synced data by their numeric index; FromValue maps an index back to its
 * constant through a map filled at class load.
 */
package com.dh.app.core.constant;

import java.util.HashMap;
import java.util.Map;

public enum SyncDataIndex {
    LowBalance(7),
    HighBalance(8),
    LowHoldingBalance(9),
    HighHoldingBalance(10),
    IsBalanceValid(19),
    AllowTips(32),

    ;

    private static final Map<Integer, SyncDataIndex> mValueToTypeMap = new HashMap<>();

    static {
        for (SyncDataIndex type : SyncDataIndex.values()) {
            mValueToTypeMap.put(type.value, type);
        }
    }

    private int value;

    SyncDataIndex(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SyncDataIndex FromValue(int value) {
        // Returns null for any index without a constant, such as 0 or 11.
        return mValueToTypeMap.get(value);
    }
}
