package com.dh.app.core.live.baccarat.constant;

/**
 * 百家乐游戏结果类型
 */
public enum BaccaratResultType {
    /**
     * 和
     */
    Tie,
    /**
     * 闲胜
     */
    PlayerWin,
    /**
     * 庄胜
     */
    BankerWin
}
