/*
 * Keeps the bead-style baccarat road as a grid of RoadItem cells. A banker or player win adds a
 * cell; a tie adds none and instead marks the most recent cell. The copy constructor builds a
 * one-round preview from an existing road without changing it.
 */
package com.dh.app.core.live.baccarat.road;

import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.constant.BaccaratRoundResult;
import com.dh.app.core.live.road.BaseRoad;
import com.dh.app.core.live.road.Cell;

import java.util.ArrayList;
import java.util.List;

/**
 * 百家乐珠盘路数据模型类
 */
public class BeadRoad extends BaseRoad<Cell, Cell> {

    ////////////// BeadRoad ////////////////

    /**
     * 添加数据
     * @param result 本局数据
     */
    public void addResult(BaccaratRoundResult result) {
        // A tie that comes before any cell exists is dropped, since there is no last cell to mark.
        if (BaccaratResultType.Tie == result.getResult()) {
            if (last != null) {
                ((RoadItem) last).setMarked(true);
            }
        } else {
            // The result is passed on as a Cell, and createCell casts it back to
            // BaccaratRoundResult, so only round results may reach this road.
            addCell((Cell) result);
        }
    }

    /**
     * 创建珠盘路单格子
     * @param result 本局数据
     * @return Cell
     */
    protected RoadItem createItem(BaccaratRoundResult result) {
        return new RoadItem(result);
    }

    ////////////// BaseRoad ////////////////

    @Override
    protected Cell createCell(Cell cell) {
        return createItem((BaccaratRoundResult) cell);
    }

    /**
     * 构造函数
     */
    public BeadRoad() {

    }

    /**
     * 构造函数, 用于望未来组合路单的生成; 假设和局时标记最后格子的副本, 源路单不变
     * @param copy 源路单数据
     * @param nextResultType 假设的结果
     */
    @SuppressWarnings("unchecked")
    public BeadRoad(BeadRoad copy, BaccaratResultType nextResultType) {
        continued = true;
        grid = new ArrayList<>();
        // Each column list is copied, but the cells inside are shared with the source road.
        for (List list : copy.grid) {
            grid.add(new ArrayList<>(list));
        }
        columns = copy.columns;
        row = copy.row;
        col = copy.col;
        afterJump = copy.afterJump;
        startRow = copy.startRow;
        last = copy.last;
        ahead = copy.ahead;
        // Because cells are shared, the last one is cloned and put back into the grid before a tie
        // marks it, which leaves the source cell unchanged.
        if (nextResultType == BaccaratResultType.Tie && last != null) {
            last = new RoadItem((RoadItem) last);
            grid.get(row).set(col, last);
        }
        // The assumed result goes through the normal path: a tie marks the cloned cell and a win
        // appends a new one.
        addResult(new BaccaratRoundResult(nextResultType));
    }
}
