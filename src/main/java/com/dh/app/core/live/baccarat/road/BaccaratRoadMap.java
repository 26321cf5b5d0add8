/*
 * Combines the five baccarat roads, all fed from one stream of results. addResult sends every
 * result to the bead and big roads, and non-tie results also extend a shared ColorRuns that the
 * big eye, small and cockroach roads read. The ask methods return new road objects or predicted
 * cells for a hypothetical next outcome, built from the current state.
 */
package com.dh.app.core.live.baccarat.road;

import com.dh.app.core.live.baccarat.constant.BaccaratResult;
import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.ColorRuns;

import java.util.HashMap;
import java.util.Map;

/**
 * Root Road Map
 * 路子汇总
 */

public class BaccaratRoadMap {
    private BaccaratBeadRoad mBeadRoad;
    private BaccaratBigRoad mBigRoad;
    private BottomThreeRoad mBigEyeRoad;
    private BottomThreeRoad mSmallRoad;
    private BottomThreeRoad mCockroachRoad;

    /**
     * Run data built from player and banker wins only; it is the input the three lower roads are
     * appended from.
     */
    private ColorRuns mBigRoadData;

    /**
     * All five roads start empty. The three lower roads are all fed from the one shared
     * ColorRuns.
     */
    public BaccaratRoadMap() {
        mBeadRoad = new BaccaratBeadRoad();
        mBigRoad = new BaccaratBigRoad();
        mBigEyeRoad = new BottomThreeRoad(BottomThreeRoad.Type.BigEyeRoad);
        mSmallRoad = new BottomThreeRoad(BottomThreeRoad.Type.SmallRoad);
        mCockroachRoad = new BottomThreeRoad(BottomThreeRoad.Type.CockroachRoad);
        mBigRoadData = new ColorRuns();
    }

    public void addResult(BaccaratResult result) {
        mBeadRoad.addResult(result);
        mBigRoad.addResult(result);
        // Ties stay out of the run data, so the three lower roads only advance on a player or
        // banker win. The bead and big roads above still record ties.
        if (result.getResultType() != BaccaratResultType.Tie) {
            // The run data is extended before the three appends, so each road is handed runs that
            // already include this result.
            mBigRoadData.add(result);
            mBigEyeRoad.append(mBigRoadData);
            mSmallRoad.append(mBigRoadData);
            mCockroachRoad.append(mBigRoadData);
        }
    }

    /**
     * 获取预测结果
     * @param expectResultType 预测的胜负结果
     * @return 返回预测的大眼仔、小路、曱甴路结果
     */
    public Map<BottomThreeRoad.Type, ColorCell> askBottomThreeRoad(BaccaratResultType expectResultType) {
        Map<BottomThreeRoad.Type, ColorCell> results = new HashMap<>();

        // One predicted run set is built and shared by all three predictCell calls, so each road
        // is asked about the same hypothetical outcome.
        ColorRuns askBigRoadData = new ColorRuns(mBigRoadData, new BaccaratResult(expectResultType));
        results.put(BottomThreeRoad.Type.BigEyeRoad, mBigEyeRoad.predictCell(askBigRoadData));
        results.put(BottomThreeRoad.Type.SmallRoad, mSmallRoad.predictCell(askBigRoadData));
        results.put(BottomThreeRoad.Type.CockroachRoad, mCockroachRoad.predictCell(askBigRoadData));
        return results;
    }

    /**
     * Each call builds a fresh prediction from the current roads, so repeated calls do not stack
     * predictions on one another.
     */
    public BaccaratBeadRoad getAskBeadRoad(BaccaratResultType expectResultType) {
        return new BaccaratBeadRoad(mBeadRoad, expectResultType);
    }

    public BaccaratBigRoad getAskBigRoad(BaccaratResultType expectResultType) {
        return new BaccaratBigRoad(mBigRoad, expectResultType);
    }

    /**
     * Each of these builds its own predicted run set, unlike askBottomThreeRoad, which shares one
     * run set across all three roads.
     */
    public BottomThreeRoad getAskBigEyeRoad(BaccaratResultType expectResultType) {
        return new BottomThreeRoad(mBigEyeRoad, new ColorRuns(mBigRoadData, new BaccaratResult(expectResultType)));
    }

    public BottomThreeRoad getAskSmallRoad(BaccaratResultType expectResultType) {
        return new BottomThreeRoad(mSmallRoad, new ColorRuns(mBigRoadData, new BaccaratResult(expectResultType)));
    }

    public BottomThreeRoad getAskCockroachRoad(BaccaratResultType expectResultType) {
        return new BottomThreeRoad(mCockroachRoad, new ColorRuns(mBigRoadData, new BaccaratResult(expectResultType)));
    }

    public BaccaratBeadRoad getBeadRoad() {
        return mBeadRoad;
    }

    public BaccaratBigRoad getBigRoad() {
        return mBigRoad;
    }

    public BottomThreeRoad getBigEyeRoad() {
        return mBigEyeRoad;
    }

    public BottomThreeRoad getSmallRoad() {
        return mSmallRoad;
    }

    public BottomThreeRoad getCockroachRoad() {
        return mCockroachRoad;
    }
}
