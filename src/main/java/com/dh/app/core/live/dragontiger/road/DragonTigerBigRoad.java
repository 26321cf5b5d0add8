/*
 * Big road for Dragon Tiger: dragon and tiger wins are placed into columns through
 * AbstractJumpRoad.write, while a tie takes no cell and only marks the last written cell. Each
 * Cell fixes its color when it is built, blue for dragon and red for tiger. The ask constructor
 * copies another road's grid and position state, flags itself as an ask road and then adds one
 * hypothetical result, leaving the source road unchanged.
 */
package com.dh.app.core.live.dragontiger.road;

import com.dh.app.core.live.dragontiger.constant.DragonTigerResult;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.road.AbstractJumpRoad;
import com.dh.app.core.live.road.IJumpRoadData;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DragonTigerBigRoad extends AbstractJumpRoad<DragonTigerResult, DragonTigerBigRoad.Cell> {
    
    public DragonTigerBigRoad() {
        super();
    }
    
    /**
     * Ask copy. Each column list is copied one level deep so writing the asked result does not
     * grow src's columns. The Cell objects still refer to src's cells, except the last cell, which
     * an asked tie marks on a copy of its own.
     */
    public DragonTigerBigRoad(DragonTigerBigRoad src, DragonTigerResultType ask) {
        super();
        mAskRoad = true;
        mCells = new ArrayList<>();
        for (List<Cell> list : src.mCells) {
            mCells.add(new ArrayList<>(list));
        }
        mMaxRow = src.mMaxRow;
        mLastCol = src.mLastCol;
        mLastRow = src.mLastRow;
        mLShape = src.mLShape;
        mLastHead = src.mLastHead;
        mLastCell = src.mLastCell;
        mBottomTwoCell = src.mBottomTwoCell;
        if (ask == DragonTigerResultType.Tie && mLastCell != null) {
            // The replacement cell is rebuilt from the result type alone, so its tie flag starts
            // cleared until the addResult call below sets it.
            mLastCell = createCell(new DragonTigerResult(mLastCell.getResult()));
            // Puts the new cell into the copied column at the last position, so the grid and
            // mLastCell refer to the same object.
            mCells.get(mLastCol).set(mLastRow, mLastCell);
        }
        addResult(new DragonTigerResult(ask));
    }

    public class Cell implements IJumpRoadData {

        private DragonTigerResultType mResult;
        private int mPoint;
        private boolean mTie;
        private int mOverlapCount;
        private JumpRoadColor mColor;

        public Cell(DragonTigerResult result) {
            mResult = result.getResultType();
            mPoint = 0;
            mTie = false;
            mOverlapCount = 0;
            switch (mResult) {
            case TigerWin:
                mColor = JumpRoadColor.Red;
                break;
            case DragonWin:
                mColor = JumpRoadColor.Blue;
                break;
            // addResult diverts ties before write, so a tie only reaches this branch by another
            // path; such a cell is drawn blue and the case is logged.
            default:
                mColor = JumpRoadColor.Blue;
                LogUtils.e("GameCore", "Unexpected big road result");
                break;
            }
        }

        public DragonTigerResultType getResult() {
            return mResult;
        }

        public int getPoint() {
            return mPoint;
        }

        public boolean hasTie() {
            return mTie;
        }

        public int getOverlapCount() {
            return mOverlapCount;
        }

        public void setTie(boolean tie) {
            mTie = tie;
        }

        @Override
        public JumpRoadColor getColor() {
            return mColor;
        }
    }

    public void addResult(DragonTigerResult result) {
        // A tie before any cell exists has nowhere to be marked and is dropped, so a road that
        // opens with ties shows nothing for them.
        if (result.getResultType() == DragonTigerResultType.Tie) {
            if (mLastCell != null) {
                mLastCell.setTie(true);
            }
        } else {
            write(result);
        }
    }

    @Override
    protected Cell createCell(DragonTigerResult result) {
        return new Cell(result);
    }

}
