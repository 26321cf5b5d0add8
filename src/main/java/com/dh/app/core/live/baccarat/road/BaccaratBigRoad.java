package com.dh.app.core.live.baccarat.road;

import com.dh.app.core.live.baccarat.constant.BaccaratResult;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.road.AbstractJumpRoad;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link AbstractJumpRoad} of {@link BaccaratResult}
 * 百家乐大路
 */
public class BaccaratBigRoad extends AbstractJumpRoad<BaccaratResult, BaccaratBigRoadCell> {
	public BaccaratBigRoad() {
		super();
	}

	/**
	 * Your can use this function to predict the big road.
	 *
	 * @param road       {@link BaccaratBigRoad}
	 * @param resultType {@link BaccaratResultType}
	 */
	public BaccaratBigRoad(BaccaratBigRoad road, BaccaratResultType resultType) {
		// Each column list is copied so the predicted write extends only this road's columns. The
		// cell objects themselves are shared with the source road, except the last cell, which a
		// predicted tie marks on a copy of its own.
		mAskRoad = true;
		mCells = new ArrayList<>();
		for (List<BaccaratBigRoadCell> column : road.mCells) {
			mCells.add(new ArrayList<>(column));
		}
		mMaxRow = road.mMaxRow;
		mLastCol = road.mLastCol;
		mLastRow = road.mLastRow;
		mLShape = road.mLShape;
		mLastHead = road.mLastHead;
		mLastCell = road.mLastCell;
		mBottomTwoCell = road.mBottomTwoCell;
		if (resultType == BaccaratResultType.Tie && mLastCell != null) {
			mLastCell = new BaccaratBigRoadCell(mLastCell);
			mCells.get(mLastCol).set(mLastRow, mLastCell);
		}
		addResult(new BaccaratResult(resultType));
	}

	/**
	 * A tie never creates a cell. It only marks the last written cell, so a tie that comes before
	 * any win is dropped.
	 */
	public void addResult(BaccaratResult result) {
		BaccaratResultType resultType = result.getResultType();
		if (resultType == BaccaratResultType.Tie) {
			if (mLastCell != null) {
				mLastCell.setTie(true);
			}
		} else {
			write(result);
		}
	}

	@Override
	protected BaccaratBigRoadCell createCell(BaccaratResult result) {
		return new BaccaratBigRoadCell(result);
	}
}
