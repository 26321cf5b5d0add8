/*
 * Game types as single-bit long values. Each constant's Gson @SerializedName holds the same number
 * written as a decimal string, so JSON reads and writes a type by its numeric code. FromValue
 * reverses getValue through a map built at class load.
 */
package com.dh.app.core.constant;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum GameType {
    /**
     * Each serialized name must equal the shifted value; for example, DragonTiger is 0x1 << 1 = 2
     * and is named "2". Changing one without the other makes the JSON form disagree with getValue
     * and FromValue.
     */
    @SerializedName("1")Baccarat(0x1),
    @SerializedName("2")DragonTiger(0x1 << 1),
    @SerializedName("4")SicBo(0x1 << 2),
    @SerializedName("8")FanTan(0x1 << 3),
    @SerializedName("16")Roulette(0x1 << 4),
    @SerializedName("32")Slot(0x1 << 5),
    @SerializedName("64")Lottery(0x1 << 6),
    @SerializedName("128")Mini(0x1 << 7),
    @SerializedName("256")LotterySideBet(0x1 << 8),
    @SerializedName("512")Blackjack(0x1 << 9),
    @SerializedName("1024")PartnerGame(0x1 << 10),
    @SerializedName("2048")PvpGame(0x1 << 11),
    @SerializedName("4096")SqueezeBaccarat(0x1 << 12),
    @SerializedName("8192")MoneyWheel(0x1 << 13),
    ;

    private static final Map<Long, GameType> mValueToTypeMap = new HashMap<>();

    static {
        for (GameType type : GameType.values()) {
            mValueToTypeMap.put(type.value, type);
        }
    }

    private long value;

    GameType(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public static GameType FromValue(long value) {
        // Returns null for codes with no constant, including combined masks such as 3.
        return mValueToTypeMap.get(value);
    }
}
