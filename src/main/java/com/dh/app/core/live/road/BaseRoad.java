/*
 * Lays same-colored cells into rows of fixed width: each new color starts a new row at column 0,
 * and a run grows along that row until blocked, then turns down into later rows at the same
 * column. Subclasses build the stored cell through createCell, and place records the position and
 * last cell that the next addCell call reads.
 */
package com.dh.app.core.live.road;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoad<R extends Cell, C extends Cell> {
    protected int columns = 6;

    protected int row = 0;
    protected int col = 0;
    /**
     * True once a run has turned down; each later same-color cell then goes one row further down
     * in the same column.
     */
    protected boolean afterJump = false;
    protected int startRow = 0;
    protected C last = null;
    protected C ahead = null;

    protected boolean continued = false;

    protected List<List<C>> grid = new ArrayList<>();

    protected void addCell(R cell) {
        if(cell == null) {
            return;
        }
        if(last == null) {
            place(cell, 0, 0);
        } else if(sameColor(cell, last)) {
            if(afterJump) {
                place(cell, row + 1, col);
            } else {
                // Blocked when the row is full, the next column is taken, or the cell two columns
                // ahead has the new color; with 6 columns a run at column 5 turns down to startRow
                // + 1, and at column 0 a blocked cell is not placed.
                ahead = getCell(startRow, col + 2);
                if(col + 1 >= columns || getCell(startRow, col + 1) != null
                        || (ahead != null && sameColor(cell, ahead))) {
                    if(col != 0) {
                        place(cell, startRow + 1, col);
                        afterJump = true;
                    }
                } else {
                    place(cell, startRow, col + 1);
                }
            }
        } else {
            place(cell, startRow + 1, 0);
            afterJump = false;
        }
    }

    protected boolean sameColor(Cell first, Cell second) {
        return first.getColor() == second.getColor();
    }

    protected void place(R cell, int r, int c) {
        C entry = createCell(cell);
        // Pads with null-filled rows of full width so set(c) has a slot; c must stay below
        // columns.
        while(grid.size() <= r) {
            List<C> r_ = new ArrayList<>();
            for(int i = 0; i < columns; i ++) {
                r_.add(null);
            }
            grid.add(r_);
        }
        grid.get(r).set(c, entry);

        this.row = r;
        this.col = c;
        if(this.col == 0) {
            startRow = r;
        }
        this.last = entry;
    }

    protected abstract C createCell(R cell);

    public C getCell(int i, int j) {
        return grid.size() > i && grid.get(i).size() > j ? grid.get(i).get(j) : null;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        // Reserves one empty row beyond the grid unless this is a continued copy whose last cell
        // is at column 0 or in a turned-down run; otherwise 2 grid rows report 3.
        return continued && (col == 0 || afterJump) ? grid.size() : grid.size() + 1;
    }

    @Override
    public String toString() {
        // Writes 2 for red, 1 for blue and 0 for empty, with a space after each row, including any
        // reserved empty row.
        String str = "";
        for(int i = 0; i < getRows(); i ++) {
            for(int j = 0; j < getColumns(); j ++) {
                C cell = getCell(i, j);
                if(cell != null) {
                    switch (cell.getColor()) {
                        case Red:
                            str += "2";
                            break;
                        case Blue:
                            str += "1";
                            break;
                    }
                } else {
                    str += "0";
                }
            }
            str += " ";
        }
        return str;
    }
}
