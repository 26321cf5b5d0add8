/*
 * Tallies baccarat round results one at a time. addResult reads each BaccaratResult's outcome and
 * pair flags into running counters, and the getters expose those counters. clear resets all six
 * counters to zero so a new tally can start.
 */
package com.dh.app.core.live.baccarat;

import com.dh.app.core.live.baccarat.constant.BaccaratResult;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;

/**
 * Baccarat Round Result Summary
 * 
 */
public class BaccaratResultSummary {

	private int mPlayerResultCount = 0;
	private int mBankerResultCount = 0;
	private int mTieResultCount = 0;

	private int mPlayerPairResultCount = 0;
	private int mBankerPairResultCount = 0;

	private int mTotalRound = 0;

	/**
	 * Every call adds to exactly one of the player, banker or tie counts, because getResultType
	 * only yields those three, so the three counts sum to the total. Pair counts are independent
	 * of the outcome. Example: a player win, then a banker win with a player pair, then a tie
	 * gives 1, 1, 1, player pair 1, total 3. A null result throws.
	 */
	public void addResult(BaccaratResult result) {
		BaccaratResultType baccaratResultType = result.getResultType();
		switch (baccaratResultType) {
			case PlayerWin:
				mPlayerResultCount += 1;
				break;
			case BankerWin:
				mBankerResultCount += 1;
				break;
			case Tie:
				mTieResultCount += 1;
				break;
			default:
				break;
		}
		if (result.isPlayerPair()) {
			mPlayerPairResultCount += 1;
		}
		if (result.isBankerPair()) {
			mBankerPairResultCount += 1;
		}
		mTotalRound += 1;
	}

	public void clear() {
		mPlayerResultCount = 0;
		mBankerResultCount = 0;
		mTieResultCount = 0;
		mPlayerPairResultCount = 0;
		mBankerPairResultCount = 0;
		mTotalRound = 0;
	}

	public int getPlayerResultCount() {
		return mPlayerResultCount;
	}

	public int getBankerResultCount() {
		return mBankerResultCount;
	}

	public int getTieResultCount() {
		return mTieResultCount;
	}

	public int getPlayerPairResultCount() {
		return mPlayerPairResultCount;
	}

	public int getBankerPairResultCount() {
		return mBankerPairResultCount;
	}

	public int getTotalRound() {
		return mTotalRound;
	}
}
