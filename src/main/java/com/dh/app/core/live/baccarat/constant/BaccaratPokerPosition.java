/*
 * Names the six baccarat card slots (player and banker first, second and third cards) by the
 * numeric code a dealt-card command carries. A map filled once when the enum loads turns a code
 * back into its slot.
 */
package com.dh.app.core.live.baccarat.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 扑克发送位置
 */
public enum BaccaratPokerPosition {
    /**
     * 闲1
     */
    PlayerFirstCard(0),
    /**
     * 闲2
     */
    PlayerSecondCard(1),
    /**
     * 庄1
     */
    BankerFirstCard(2),
    /**
     * 庄2
     */
    BankerSecondCard(3),
    /**
     * 闲3
     */
    PlayerAdditionalCard(4),
    /**
     * 庄3
     */
    BankerAdditionalCard(5);

    // 扑克发送命令数字键映射
    private static final Map<Integer, BaccaratPokerPosition> positionsByValue = new HashMap<>();

    static {
        for (final BaccaratPokerPosition position : BaccaratPokerPosition.values()) {
            positionsByValue.put(position.value, position);
        }
    }

    private int value;

    private BaccaratPokerPosition(int rawValue) {
        value = rawValue;
    }

    /**
     * 枚举键值转枚举类型
     * @param value 枚举键值
     * @return 枚举类型
     */
    public static BaccaratPokerPosition fromValue(int value) {
        // Codes 0 to 5 resolve; any other value returns null.
        return positionsByValue.get(value);
    }
}
