/*
 * Maps the numeric bet-area keys used for baccarat wagers to enum constants and gives each
 * constant a fixed payout ratio. The static block fills both lookup maps once, when the enum class
 * loads and every constant already exists, so fromValue and getPayout are plain map reads.
 */
package com.dh.app.core.live.baccarat.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 百家乐游戏押注区域
 */
public enum BaccaratBetType {
    /**
     * 和
     */
    BBTie(0),
    /**
     * 闲
     */
    BBPlayerWin(1),
    /**
     * 庄
     */
    BBBankerWin(2),
    /**
     * 闲对
     */
    BBPlayerPair(3),
    /**
     * 庄对
     */
    BBBankerPair(4),
    /**
     * 超级六的和
     */
    BBSSTie(25),
    /**
     * 超级六的闲
     */
    BBSSPlayerWin(26),
    /**
     * 超级六的庄
     */
    BBSSBankerWin(27),
    /**
     * 超级六的闲对
     */
    BBSSPlayerPair(28),
    /**
     * 超级六的庄对
     */
    BBSSBankerPair(29),
    /**
     * 超级六的超级六
     */
    BBSSSuperSix(30),
    /**
     * 牛牛的闲
     */
    BBCowPlayerWin(42),
    /**
     * 牛牛的庄
     */
    BBCowBankerWin(43),
    /**
     * 牛牛的和
     */
    BBCowTie(44);

    // 下注类型数字键映射
    private static final Map<Integer, BaccaratBetType> betsByValue = new HashMap<>();
    // 赔率映射
    private static final Map<BaccaratBetType, Float> payouts = new HashMap<>();

    static {
        // Keys are the constructor values, which are all distinct here; a repeated value would let
        // the later constant replace the earlier one in the map.
        for (final BaccaratBetType type : BaccaratBetType.values()) {
            betsByValue.put(type.value, type);
        }
        // Ratios are stored per constant, so a new constant needs its own entry here too.
        payouts.put(BBTie, 8.0f);
        payouts.put(BBPlayerWin, 1.0f);
        payouts.put(BBBankerWin, 1.0f);
        payouts.put(BBPlayerPair, 11.0f);
        payouts.put(BBBankerPair, 11.0f);
        payouts.put(BBSSTie, 8.0f);
        payouts.put(BBSSPlayerWin, 1.0f);
        payouts.put(BBSSBankerWin, 1.0f);
        payouts.put(BBSSPlayerPair, 11.0f);
        payouts.put(BBSSBankerPair, 11.0f);
        payouts.put(BBSSSuperSix, 12.0f);
        payouts.put(BBCowPlayerWin, 9.0f);
        payouts.put(BBCowBankerWin, 9.0f);
        payouts.put(BBCowTie, 8.0f);
    }

    private int value;

    private BaccaratBetType(int value) {
        this.value = value;
    }

    /**
     * 获得枚举键值
     * @return 枚举键值
     */
    public int getValue() {
        return value;
    }

    /**
     * 枚举键值转枚举类型
     * @param value 枚举键值
     * @return 枚举类型
     */
    public static BaccaratBetType fromValue(int value) {
        // Returns null for any key not listed, such as 5 or 31.
        return betsByValue.get(value);
    }

    /**
     * 计算赔率
     * @param type 枚举类型
     * @return 赔率
     */
    public static float getPayout(BaccaratBetType type) {
        // The lookup unboxes a Float, so null, or a type with no entry, throws
        // NullPointerException rather than returning 0.
        return payouts.get(type);
    }
}
