/*
 * Counts finished rounds by outcome. addResult is called once per round and bumps one outcome
 * count plus the total, and clear zeroes all four counts.
 */
package com.dh.app.core.live.dragontiger;

import com.dh.app.core.live.dragontiger.constant.DragonTigerResult;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;

public class DragonTigerResultSummary {

    private int mDragonResultCount = 0;
    private int mTigerResultCount = 0;
    private int mTieResultCount = 0;
    private int mTotalRound = 0;

    /**
     * Result types other than the three listed still add to the total, so the three counts can sum
     * to less than mTotalRound.
     */
    public void addResult(DragonTigerResult result) {
        DragonTigerResultType resultType = result.getResultType();
        switch (resultType) {
            case DragonWin:
                mDragonResultCount++;
                break;
            case TigerWin:
                mTigerResultCount++;
                break;
            case Tie:
                mTieResultCount++;
                break;
            default:
                break;
        }
        mTotalRound++;
    }

    public void clear() {
        mDragonResultCount = 0;
        mTigerResultCount = 0;
        mTieResultCount = 0;
        mTotalRound = 0;
    }

    public int getDragonResultCount() {
        return mDragonResultCount;
    }

    public int getTigerResultCount() {
        return mTigerResultCount;
    }

    public int getTieResultCount() {
        return mTieResultCount;
    }

    public int getTotalRound() {
        return mTotalRound;
    }
}
