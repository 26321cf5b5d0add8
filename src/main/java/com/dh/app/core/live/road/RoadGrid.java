/*
 * Stores cells in one list that is read row-major, with 6 columns by default. add converts each
 * result with createCell, appends it and recomputes the row count, and getAt can reread the same
 * list with a different column count.
 */
package com.dh.app.core.live.road;

import java.util.ArrayList;
import java.util.List;

/**
 * 按行排列的路单格子
 */
public abstract class RoadGrid<R, C> {
    protected int columns = 6;
    protected int rows = 0;

    protected boolean complete = false;
    protected List<C> items = new ArrayList<C>();

    public void add(R result) {
        C entry = createCell(result);

        items.add(entry);
        if(items.size() > 0) {
            // rows is ceil(size / columns), plus one spare row when the grid is not complete and
            // the last row is full, so 6 items give 2 rows and 7 also give 2.
            rows = (int) Math.ceil((double) items.size() / (double) columns);
            if(!complete && !items.isEmpty() && items.size() % columns == 0) {
                rows++;
            }
        } else {
            rows = 0;
        }
    }

    public C getAt(int r, int c) {
        return getAt(columns, r, c);
    }

    protected abstract C createCell(R result);

    /**
     * 返回指定位置的内容, 超出范围时返回 null
     * @param columns 格仔列数
     * @param r 行索引
     * @param c 列索引
     */
    public C getAt(int columns, int r, int c) {
        // With 6 columns, row 1 column 2 reads index 8.
        int index = r * columns + c;
        return items.size() > index ? items.get(index) : null;
    }

    public C get(int index) {
        return items.get(index);
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    public int rowCountFor(int columns) {
        // Works like rows but always adds the spare row when the last row is full, so 0 items give
        // 1; columns must be nonzero, because % 0 throws.
        int rowCount = (int) Math.ceil((double) items.size() / (double) columns);
        if(items.size() % columns == 0) {
            rowCount++;
        }
        return rowCount;
    }

    public int size() {
        return items.size();
    }

    @Override
    public String toString() {
        int r = getRows(), c = getColumns();
        String v = "";
        for(int i = 0; i < r; i ++) {
            for(int j = 0; j < c; j ++) {
                C entry = getAt(i, j);
                if(entry != null) {
                    v += entry.toString();
                }
            }
        }
        return v;
    }
}
