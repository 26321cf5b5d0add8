/*
 * Keeps the bead road, with one Cell per round built from each BaccaratResult through createCell.
 * The second constructor builds a prediction road that reuses the existing cells and appends one
 * hypothetical outcome to its own copy of the cell list.
 */
package com.dh.app.core.live.baccarat.road;

import android.support.annotation.NonNull;

import com.dh.app.core.live.baccarat.constant.BaccaratResult;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.road.AbstractBeadRoad;

import java.util.ArrayList;

/**
 * Baccarat bead road.
 * 
 */
public class BaccaratBeadRoad extends AbstractBeadRoad<BaccaratResult, BaccaratBeadRoad.Cell> {
  
	/**
	 * A snapshot of the values a bead shows, copied out of the result when the cell is built.
	 */
	public class Cell {
		private BaccaratResultType mResult;
		private boolean mPlayerPair;
		private boolean mBankerPair;
		private boolean mSuperSix;
		private int mWinPoint;

		public Cell(@NonNull BaccaratResult result) {
			mResult = result.getResultType();
			mPlayerPair = result.isPlayerPair();
			mBankerPair = result.isBankerPair();
			mSuperSix = result.isSuperSix();
			mWinPoint = result.getWinPoint();
		}

		public BaccaratResultType getResult() {
			return mResult;
		}

		public boolean isPlayerPair() {
			return mPlayerPair;
		}

		public boolean isBankerPair() {
			return mBankerPair;
		}

		public boolean isSuperSix() {
			return mSuperSix;
		}

		public int getWinPoint() {
			return mWinPoint;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(mResult.toString()).append(" ");
			sb.append(mPlayerPair).append(" ");
			sb.append(mBankerPair).append(" ");
			sb.append(mSuperSix).append(" ");
			sb.append(mWinPoint);
			return sb.toString();
		}

	}

	@Override
	protected Cell createCell(BaccaratResult roundResult) {
		return new Cell(roundResult);
	}

	public BaccaratBeadRoad() {
		super();
	}

	/**
	 * Only the cell list is copied; the Cell objects themselves are shared with the source road.
	 * The appended result comes from the expected outcome alone, so its cell has no pairs, no
	 * super six and a win point of 0.
	 */
	public BaccaratBeadRoad(@NonNull BaccaratBeadRoad road, BaccaratResultType expectResult) {
		mAskRoad = true;
		mCells = new ArrayList<>(road.mCells);
		mMaxRow = road.mMaxRow;
		mMaxCol = road.mMaxCol;

		addResult(new BaccaratResult(expectResult));
	}
}
