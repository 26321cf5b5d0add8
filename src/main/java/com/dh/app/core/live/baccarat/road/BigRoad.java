/*
 * Models the baccarat big road as a RoadGrid of cells, each built from one round result and
 * holding its outcome, pair flags, tie flag and win points. The base grid turns each added result
 * into a Cell through createCell. The copy constructor extends an existing road by one assumed
 * result for previews.
 */
package com.dh.app.core.live.baccarat.road;

import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.constant.BaccaratRoundResult;
import com.dh.app.core.live.road.RoadGrid;

import java.util.ArrayList;

/**
 * 百家乐大路单数据模型类
 */
public class BigRoad extends RoadGrid<BaccaratRoundResult, BigRoad.Cell> {
    /**
     * 大路单格数据模型类
     */
    public class Cell {
        private BaccaratResultType result;  // 路类型
        private boolean playerPair;         // 闲对子标记
        private boolean bankerPair;         // 庄对子标记
        private boolean tie;                // 和局标记
        private int count;                  // 局计数

        public Cell(BaccaratRoundResult roundResult) {
            result = roundResult.getResult();
            playerPair = roundResult.isPlayerPair();
            bankerPair = roundResult.isBankerPair();
            tie = roundResult.isTie();
            // count holds the round's win points, not a round number.
            count = roundResult.getWinPoint();
        }

        /**
         * 路类型
         * @return 路类型
         */
        public BaccaratResultType getResult() {
            return result;
        }

        /**
         * 闲对子标记
         * @return 闲方是否押对子
         */
        public boolean isPlayerPair() {
            return playerPair;
        }

        /**
         * 庄对子标记
         * @return 庄方是否押对子
         */
        public boolean isBankerPair() {
            return bankerPair;
        }

        /**
         * 局计数
         * @return 局计数
         */
        public int getCount() {
            return count;
        }

        /**
         * 获取Cell描述
         * @return Cell描述
         */
        @Override
        public String toString() {
            return result.toString() + " " + playerPair + " " + bankerPair + " " + tie + " " + count;
        }
    }

    ////////////// RoadGrid ////////////////

    @Override
    protected Cell createCell(BaccaratRoundResult result) {
        return new Cell(result);
    }

    /**
     * 构造函数
     */
    public BigRoad() {

    }

    /**
     * 构造函数, 用于望未来组合路单的生成
     * @param copy 源大路数据
     * @param nextResultType 假设的结果
     */
    public BigRoad(BigRoad copy, BaccaratResultType nextResultType) {
        complete = true;
        // Copying the item list is enough to leave the source road unchanged, because Cell fields
        // are private and have no setters.
        this.items = new ArrayList<Cell>(copy.items);
        this.columns = copy.columns;
        this.rows = copy.rows;
        // The assumed result is built from the outcome type alone.
        add(new BaccaratRoundResult(nextResultType));
    }
}
