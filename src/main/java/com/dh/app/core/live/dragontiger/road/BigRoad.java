/*
 * Draws the big road. Each non-tie result becomes a colored cell placed by BaseRoad's addCell,
 * while a tie adds no cell and only marks the last cell. The copying constructor builds a road
 * with one extra result from an existing one and carries over all of its placement state, so the
 * new cell lands where the live road would put it.
 */
package com.dh.app.core.live.dragontiger.road;

import com.dh.app.core.executor.Logger;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.dragontiger.constant.RoundResult;
import com.dh.app.core.live.road.BaseRoad;
import com.dh.app.core.live.road.Cell;
import com.dh.app.core.live.road.JumpRoadColor;

import java.util.ArrayList;
import java.util.List;

public class BigRoad extends BaseRoad<Cell, Cell> {

    public BigRoad() {
        super();
    }

    /**
     * Each column is copied into its own list, so the result added here never shows up in
     * previous's grid. A tie marks a copy of the last cell, so previous's cell stays unmarked.
     */
    public BigRoad(BigRoad previous, DragonTigerResultType result) {
        continued = true;
        grid = new ArrayList<>();
        for (List column : previous.grid) {
            grid.add(new ArrayList(column));
        }
        // Copying row, col, afterJump, startRow, last and ahead lets addCell resume placement
        // exactly where previous stopped.
        columns = previous.columns;
        row = previous.row;
        col = previous.col;
        afterJump = previous.afterJump;
        startRow = previous.startRow;
        last = previous.last;
        ahead = previous.ahead;
        if (result == DragonTigerResultType.Tie && last != null) {
            last = createCell(new RoundResult(((BigRoadCell) last).result));
            grid.get(row).set(col, last);
        }
        addResult(new RoundResult(result));
    }

    /**
     * A tie before any non-tie result (last still null) is dropped entirely, and further ties only
     * set the same flag again, so a cell records whether ties followed it but not how many.
     */
    public void addResult(RoundResult roundResult) {
        if (roundResult.getResult() == DragonTigerResultType.Tie) {
            if (last != null) {
                ((BigRoadCell)last).setTieMarked(true);
            }
        } else {
            addCell(roundResult);
        }
    }

    /**
     * The Cell overload below casts to RoundResult, so any other Cell passed to it throws
     * ClassCastException.
     */
    protected BigRoadCell createCell(RoundResult roundResult) {
        return new BigRoadCell(roundResult);
    }

    @Override
    protected Cell createCell(Cell cell) {
        return createCell((RoundResult)cell);
    }

    public class BigRoadCell implements Cell {
        private DragonTigerResultType result;
        private int count;
        private boolean tieMarked;
        private JumpRoadColor color;
        private int length;

        public BigRoadCell(RoundResult item) {
            result = item.getResult();
            count = 0;
            tieMarked = false;
            length = 0;
            // addResult keeps ties out of addCell, so this default branch only runs if a tie
            // reaches createCell some other way; such a cell is painted Blue.
            switch(result) {
                case DragonWin:
                    color = JumpRoadColor.Blue;
                    break;
                case TigerWin:
                    color = JumpRoadColor.Red;
                    break;
                default:
                    color = JumpRoadColor.Blue;
                    Logger.warn("GameCore", "Unexpected big road result");
                    break;
            }
        }

        public boolean getTieMarked() {
            return tieMarked;
        }

        public void setTieMarked(boolean tie) {
            tieMarked = tie;
        }

        @Override
        public JumpRoadColor getColor() {
            return color;
        }
    }
}
