/*
 * Enumerates baccarat table states, keyed by the numeric status the server sends. The states are
 * idle, betting, one waiting state per dealt card in dealing order, the three round outcomes and a
 * shoe change. A static map built when the class loads turns a received status back into its
 * constant.
 */
package com.dh.app.core.live.baccarat.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 百家乐游戏状态
 */
public enum BaccaratServerState {
    /**
     * 未开始
     */
    Idle(0),
    /**
     * 押注中
     */
    Betting(1),
    /**
     * 等待闲的第1张扑克
     */
    WaitPlayerFirstCard(2),
    /**
     * 等待庄的第1张扑克
     */
    WaitBankerFirstCard(3),
    /**
     * 等待闲的第2张扑克
     */
    WaitPlayerSecondCard(4),
    /**
     * 等待庄的第2张扑克
     */
    WaitBankerSecondCard(5),
    /**
     * 决定是否有第3张扑克阶段开始
     */
    AdditionStart(6),
    /**
     * 等待闲方的第3张扑克
     */
    WaitPlayerAdditionCard(7),
    /**
     * 等待庄方的第3张扑克
     */
    WaitBankerAdditionCard(8),
    /**
     * 本局结果:闲胜
     */
    PlayerWin(28672),
    /**
     * 本局结果:庄胜
     */
    BankerWin(28673),
    /**
     * 本局结果:和局
     */
    Draw(28674),
    /**
     * 换靴
     */
    Shuffle(32767);

    // 游戏状态数字键映射
    private static final Map<Integer, BaccaratServerState> statesByValue = new HashMap<>();

    static {
        for (final BaccaratServerState state : BaccaratServerState.values()) {
            statesByValue.put(state.value, state);
        }
    }

    private int value;

    private BaccaratServerState(final int gameStatus) {
        value = gameStatus;
    }

    /**
     * 枚举键值转枚举类型
     * @param value 枚举键值
     * @return 枚举类型
     */
    public static BaccaratServerState fromValue(final int value){
        // Only the listed codes resolve, e.g. 28673 to BankerWin; gaps such as 9 or 28675 return
        // null, so callers must handle a missing state.
        return statesByValue.get(value);
    }
}
