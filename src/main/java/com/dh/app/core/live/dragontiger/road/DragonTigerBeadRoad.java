/*
 * Bead road for Dragon Tiger: each result, tie included, is stored in order as a Cell holding its
 * result type and win point, while storage and layout come from AbstractBeadRoad. The second
 * constructor builds an "ask" road, a copy of another road with one hypothetical result appended.
 */
package com.dh.app.core.live.dragontiger.road;

import android.support.annotation.NonNull;

import com.dh.app.core.live.dragontiger.constant.DragonTigerResult;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.road.AbstractBeadRoad;

import java.util.ArrayList;

public class DragonTigerBeadRoad extends AbstractBeadRoad<DragonTigerResult, DragonTigerBeadRoad.Cell> {
    
    public DragonTigerBeadRoad() {
        super();
    }
    
    public DragonTigerBeadRoad(@NonNull DragonTigerBeadRoad src, DragonTigerResultType ask) {
        super();
        // The cell list is copied shallowly, so appending the asked result leaves src's list
        // unchanged while both lists share the same Cell objects.
        mCells = new ArrayList<>(src.mCells);
        mMaxRow = src.mMaxRow;
        mMaxCol = src.mMaxCol;
        // The asked result is built from a type alone, so its cell has win point 0.
        addResult(new DragonTigerResult(ask));
    }

    public class Cell {
        
        private DragonTigerResultType mResult;
        private int mWinPoint = 0;
        
        public Cell(DragonTigerResult result) {
            mResult = result.getResultType();
            mWinPoint = result.getWinPoint();
        }
        
        public DragonTigerResultType getResult() {
            return mResult;
        }
        
        public int getWinPoint() {
            return mWinPoint;
        }

        @Override
        public String toString() {
            return mResult.toString();
        }
    }

    @Override
    protected Cell createCell(DragonTigerResult result) {
        return new Cell(result);
    }
    
}
