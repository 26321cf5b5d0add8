/*
 * One big-road cell. It copies a result's outcome and pair flags, fixes its display color from the
 * outcome, and lets a later tie be marked on it through setTie. The second constructor duplicates
 * every field, so a prediction road can mark a tie without altering the cell the live road holds.
 */
package com.dh.app.core.live.baccarat.road;

import com.dh.app.core.live.baccarat.constant.BaccaratResult;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.road.IJumpRoadData;
import com.dh.app.core.live.road.JumpRoadColor;
import com.dh.app.core.utils.LogUtils;

public class BaccaratBigRoadCell implements IJumpRoadData {
	private BaccaratResultType mResult;
	private boolean mPlayerPair;
	private boolean mBankerPair;
	private boolean mSuperSix;
	private int mPoint;
	private boolean mTie;
	private int mOverlapCount;
	private JumpRoadColor mColor;

	/**
	 * Point, tie and overlap count start at 0 or false. Among the members shown, only setTie
	 * changes one of them afterwards.
	 */
	public BaccaratBigRoadCell(BaccaratResult result) {
		mResult = result.getResultType();
		mPlayerPair = result.isPlayerPair();
		mBankerPair = result.isBankerPair();
		mSuperSix = result.isSuperSix();
		mPoint = 0;
		mTie = false;
		mOverlapCount = 0;

		switch (mResult) {
			case BankerWin:
				mColor = JumpRoadColor.Red;
				break;
			case PlayerWin:
				mColor = JumpRoadColor.Blue;
				break;
			// BaccaratBigRoad never sends a tie here, because it marks ties on its previous cell.
			// Any outcome reaching this branch is logged and drawn blue.
			default:
				mColor = JumpRoadColor.Blue;
				LogUtils.e("GameCore", "Unexpected big road result");
				break;
		}
	}

	/**
	 * Copy of a cell, for a predicted road to mark without touching the source road.
	 */
	public BaccaratBigRoadCell(BaccaratBigRoadCell cell) {
		mResult = cell.mResult;
		mPlayerPair = cell.mPlayerPair;
		mBankerPair = cell.mBankerPair;
		mSuperSix = cell.mSuperSix;
		mPoint = cell.mPoint;
		mTie = cell.mTie;
		mOverlapCount = cell.mOverlapCount;
		mColor = cell.mColor;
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

	public int getPoint() {
		return mPoint;
	}

	public boolean hasTie() {
		return mTie;
	}

	public int getOverlapCount() {
		return mOverlapCount;
	}

	/**
	 * Ties get no cell of their own; BaccaratBigRoad calls this on its most recent cell instead.
	 */
	public void setTie(boolean tie) {
		mTie = tie;
	}

	@Override
	public JumpRoadColor getColor() {
		return mColor;
	}
}
