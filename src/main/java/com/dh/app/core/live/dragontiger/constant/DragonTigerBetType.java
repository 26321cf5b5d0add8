/*
 * Maps bet types to their wire integers and payout odds. A static block fills the value-to-type
 * lookup and the odds table once when the enum loads, and fromValue and getOdds read them.
 */
package com.dh.app.core.live.dragontiger.constant;

import java.util.HashMap;
import java.util.Map;

public enum DragonTigerBetType {
    DTBTie(0),
    DTBDragonWin(1),
    DTBTigerWin(2);

    private static final Map<Integer, DragonTigerBetType> byValue = new HashMap<Integer, DragonTigerBetType>();
    private static final Map<DragonTigerBetType, Float> odds;
    static {
        DragonTigerBetType[] betTypes = DragonTigerBetType.values();
        for ( DragonTigerBetType type : betTypes ) {
            byValue.put(type.getValue(), type);
        }
        odds = new HashMap<>();
        // A tie pays 8 to 1, while either side pays even money.
        odds.put(DTBTie, 8.0f);
        odds.put(DTBDragonWin, 1.0f);
        odds.put(DTBTigerWin, 1.0f);
    }

    private int value;

    DragonTigerBetType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any integer other than 0, 1 or 2.
     */
    public static DragonTigerBetType fromValue(int value) {
        return byValue.get(value);
    }

    /**
     * The map's Float is unboxed, so a null betType throws NullPointerException.
     */
    public static float getOdds(DragonTigerBetType betType) {
        return odds.get(betType);
    }

}
