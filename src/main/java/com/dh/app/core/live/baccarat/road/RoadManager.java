/*
 * Owns the full set of baccarat roads for one table and feeds each finished round to all of them.
 * Every result goes to the big road and the bead road. Only non-tie results are added to the
 * shared run history and then appended to the three derived roads, which read that history.
 * Preview methods return new objects built from the current data and one assumed outcome, while
 * the plain getters return the live road instances.
 */
package com.dh.app.core.live.baccarat.road;

import com.dh.app.core.live.baccarat.constant.BaccaratResultType;
import com.dh.app.core.live.baccarat.constant.BaccaratRoundResult;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.ColorRuns;

import java.util.HashMap;
import java.util.Map;

/**
 * 百家乐路单集合数据模型类
 */
public class RoadManager {
    ////////////// RoadManager ////////////////

    private BigRoad bigRoad;                    // 大路
    private BeadRoad beadRoad;                  // 珠盘路
    private BottomThreeRoad bigEyeRoad;         // 大眼仔路
    private BottomThreeRoad smallRoad;          // 小路
    private BottomThreeRoad cockroachRoad;      // 蟑螂路
    private ColorRuns history;                  // 开奖记录

    /**
     * 构造函数
     */
    public RoadManager() {
        bigRoad = new BigRoad();
        beadRoad = new BeadRoad();
        bigEyeRoad = new BottomThreeRoad(BottomThreeRoad.Type.BigEyeRoad);
        smallRoad = new BottomThreeRoad(BottomThreeRoad.Type.SmallRoad);
        cockroachRoad = new BottomThreeRoad(BottomThreeRoad.Type.CockroachRoad);
        history = new ColorRuns();
    }

    /**
     * 添加一局路单数据
     * @param result 本局路单数据
     */
    public void addResult(BaccaratRoundResult result) {
        bigRoad.add(result);
        beadRoad.addResult(result);
        // Ties are kept out of the run history, so the derived roads see only banker and player
        // wins.
        if (result.getResult() != BaccaratResultType.Tie) {
            // The history must be updated before the appends, because each derived road reads it
            // to place its next cell.
            history.add(result);
            bigEyeRoad.append(history);
            smallRoad.append(history);
            cockroachRoad.append(history);
        }
    }

    /**
     * 望未来时, 计算出各三珠路单的本局结果
     * @param nextResultType 假设的结果
     * @return 各三珠路单的结果
     */
    public Map<BottomThreeRoad.Type, ColorCell> getRoadSnapshots(BaccaratResultType nextResultType) {
        Map<BottomThreeRoad.Type, ColorCell> nextRoads = new HashMap<>();
        // One snapshot, built from the history and the assumed round, is made once and shared by
        // all three predictions.
        ColorRuns snapshot = new ColorRuns(history, new BaccaratRoundResult(nextResultType));
        nextRoads.put(BottomThreeRoad.Type.BigEyeRoad, bigEyeRoad.predictCell(snapshot));
        nextRoads.put(BottomThreeRoad.Type.SmallRoad, smallRoad.predictCell(snapshot));
        nextRoads.put(BottomThreeRoad.Type.CockroachRoad, cockroachRoad.predictCell(snapshot));
        return nextRoads;
    }

    /**
     * 生成望未来时的大路单数据
     * @param nextResultType 假设的结果
     * @return 望未来时的大路单数据
     */
    public BigRoad getBigRoadPreview(BaccaratResultType nextResultType) {
        // Each call builds a fresh copy; the stored big road itself is not changed.
        return new BigRoad(bigRoad, nextResultType);
    }

    /**
     * 生成望未来时的珠盘路单数据
     * @param nextResultType 假设的结果
     * @return 望未来时的珠盘路单数据
     */
    public BeadRoad getBeadRoadPreview(BaccaratResultType nextResultType) {
        // The copy clones the last cell before a tie marks it, so the stored bead road keeps its
        // own marks.
        return new BeadRoad(beadRoad, nextResultType);
    }

    /**
     * 生成望未来时的大眼仔路单数据
     * @param nextResultType 假设的结果
     * @return 望未来时的大眼仔路单数据
     */
    public BottomThreeRoad getBigEyeRoadPreview(BaccaratResultType nextResultType) {
        // A new run snapshot is built for each preview, so nothing is shared between calls, unlike
        // getRoadSnapshots.
        return new BottomThreeRoad(bigEyeRoad, new ColorRuns(history, new BaccaratRoundResult(nextResultType)));
    }

    /**
     * 生成望未来时的小路单数据
     * @param nextResultType 假设的结果
     * @return 望未来时的小路单数据
     */
    public BottomThreeRoad getSmallRoadPreview(BaccaratResultType nextResultType) {
        return new BottomThreeRoad(smallRoad, new ColorRuns(history, new BaccaratRoundResult(nextResultType)));
    }

    /**
     * 生成望未来时的蟑螂路单数据
     * @param nextResultType 假设的结果
     * @return 望未来时的蟑螂路单数据
     */
    public BottomThreeRoad getCockroachRoadPreview(BaccaratResultType nextResultType) {
        return new BottomThreeRoad(cockroachRoad, new ColorRuns(history, new BaccaratRoundResult(nextResultType)));
    }

    /**
     * 获得大路单数据
     * @return 大路单数据
     */
    public BigRoad getBigRoad() {
        // Returns the live instance, so changes made through it change the manager's own road.
        return bigRoad;
    }

    /**
     * 获得珠盘路单数据
     * @return 珠盘路单数据
     */
    public BeadRoad getBeadRoad() {
        return beadRoad;
    }

    /**
     * 获得大眼仔路单数据
     * @return 大眼仔路单数据
     */
    public BottomThreeRoad getBigEyeRoad() {
        return bigEyeRoad;
    }

    /**
     * 获得小路单数据
     * @return 小路单数据
     */
    public BottomThreeRoad getSmallRoad() {
        return smallRoad;
    }

    /**
     * 获得蟑螂路单数据
     * @return 蟑螂路单数据
     */
    public BottomThreeRoad getCockroachRoad() {
        return cockroachRoad;
    }
}
