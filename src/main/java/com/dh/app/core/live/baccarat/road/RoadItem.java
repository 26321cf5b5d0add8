/*
 * Holds one cell of a baccarat road: the round outcome, its pair and tie flags, a separate tie
 * mark set after creation, and a display color fixed at construction from the outcome. The copy
 * constructor lets preview roads change the mark on a duplicate instead of on the source cell.
 */
package com.dh.app.core.live.baccarat.road;

import com.dh.app.core.executor.Logger;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.constant.BaccaratRoundResult;
import com.dh.app.core.live.road.Cell;
import com.dh.app.core.live.road.JumpRoadColor;

/**
 * 百家乐路单的格子数据模型类
 */
public class RoadItem implements Cell {
    ////////////// RoadItem ////////////////

    private BaccaratResultType result;  // 路类型
    private boolean playerPair;         // 闲对子标记
    private boolean bankerPair;         // 庄对子标记
    /**
     * tie is copied from the round result, while marked is set later through setMarked; the bead
     * road sets marked on a cell when a tie follows it.
     */
    private boolean tie;                // 和局标记
    private int row;                    // 所在栏
    private boolean marked;             // 和局标记
    private int column;                 // 所在列
    private JumpRoadColor color;        // 路颜色

    public RoadItem(BaccaratRoundResult roundResult) {
        result = roundResult.getResult();
        playerPair = roundResult.isPlayerPair();
        bankerPair = roundResult.isBankerPair();
        tie = roundResult.isTie();
        row = 0;
        marked = false;
        column = 0;
        // Banker wins are red and player wins blue.
        switch (result) {
            case BankerWin:
                color = JumpRoadColor.Red;
                break;
            case PlayerWin:
                color = JumpRoadColor.Blue;
                break;
            // A tie or any other outcome gets blue plus a warning log, since the bead road creates
            // cells only for non-tie results.
            default:
                color = JumpRoadColor.Blue;
                Logger.warn("GameCore", "Unexpected big road result");
                break;
        }
    }

    /**
     * 复制构造函数, 供望未来路单标记而不改动源路单
     * @param item 源格子
     */
    public RoadItem(RoadItem item) {
        // Copies every field, the mark included, so the duplicate starts out identical to its
        // source.
        result = item.result;
        playerPair = item.playerPair;
        bankerPair = item.bankerPair;
        tie = item.tie;
        row = item.row;
        marked = item.marked;
        column = item.column;
        color = item.color;
    }

    /**
     * 闲方是否押对子
     * @return 闲方是否押对子
     */
    public boolean isPlayerPair() {
        return playerPair;
    }

    /**
     * 庄方是否押对子
     * @return 庄方是否押对子
     */
    public boolean isBankerPair() {
        return bankerPair;
    }

    /**
     * 是否和局, 用于判断和局加成记号的标记, 而不是判断是否是和局结果
     * @return True, 带和局加成记号
     */
    public boolean isMarked() {
        return marked;
    }

    /**
     * 是否和局, 用于判断和局加成记号的标记, 而不是判断是否是和局结果
     * @param marked True, 带和局加成记号
     */
    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    ////////////// Cell ////////////////

    @Override
    public JumpRoadColor getColor() {
        return color;
    }
}
