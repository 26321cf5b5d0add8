/*
 * Keeps the five scoreboards of a Dragon Tiger table in step. addResult feeds each round to the
 * bead and big roads, and non-tie rounds also to a shared ColorRuns history from which the big
 * eye, small and cockroach roads extend. The simulate methods build new road objects from the
 * current state plus one extra result.
 */
package com.dh.app.core.live.dragontiger.road;

import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.dragontiger.constant.RoundResult;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.ColorRuns;

import java.util.HashMap;
import java.util.Map;

public class DragonTigerRoads {

    private BeadRoad bead;
    private BigRoad big;
    private BottomThreeRoad bigEye;
    private BottomThreeRoad small;
    private BottomThreeRoad cockroach;
    /**
     * Holds only non-tie results and is the single source read by the three derived roads.
     */
    private ColorRuns history;

    public DragonTigerRoads() {
        bead = new BeadRoad();
        big = new BigRoad();
        bigEye = new BottomThreeRoad(BottomThreeRoad.Type.BigEyeRoad);
        small = new BottomThreeRoad(BottomThreeRoad.Type.SmallRoad);
        cockroach = new BottomThreeRoad(BottomThreeRoad.Type.CockroachRoad);
        history = new ColorRuns();
    }

    public void addResult(RoundResult result) {
        bead.add(result);
        big.addResult(result);
        // Ties reach the bead and big roads but skip history, so the derived roads never see them.
        if (result.getResult() != DragonTigerResultType.Tie) {
            // history is extended before the appends so each derived road reads the new result.
            history.add(result);
            bigEye.append(history);
            small.append(history);
            cockroach.append(history);
        }
    }

    /**
     * Builds one simulated history and has each derived road predict its next cell from it,
     * returning the three predictions keyed by road type.
     */
    public Map<BottomThreeRoad.Type, ColorCell> simulateAll(DragonTigerResultType result) {
        Map<BottomThreeRoad.Type, ColorCell> predictions = new HashMap<>();
        ColorRuns simulatedHistory = new ColorRuns(history, new RoundResult(result));
        predictions.put(BottomThreeRoad.Type.BigEyeRoad, bigEye.predictCell(simulatedHistory));
        predictions.put(BottomThreeRoad.Type.SmallRoad, small.predictCell(simulatedHistory));
        predictions.put(BottomThreeRoad.Type.CockroachRoad, cockroach.predictCell(simulatedHistory));
        return predictions;
    }

    /**
     * Returns a new bead road made from the current one plus result, via BeadRoad's copying
     * constructor.
     */
    public BeadRoad simulateBead(DragonTigerResultType result) {
        return new BeadRoad(bead, result);
    }

    public BigRoad simulateBig(DragonTigerResultType result) {
        return new BigRoad(big, result);
    }

    public BottomThreeRoad simulateBigEye(DragonTigerResultType result) {
        return new BottomThreeRoad(bigEye, new ColorRuns(history, new RoundResult(result)));
    }

    public BottomThreeRoad simulateSmall(DragonTigerResultType result) {
        return new BottomThreeRoad(small, new ColorRuns(history, new RoundResult(result)));
    }

    public BottomThreeRoad simulateCockroach(DragonTigerResultType result) {
        return new BottomThreeRoad(cockroach, new ColorRuns(history, new RoundResult(result)));
    }

    public BeadRoad getBead() {
        return bead;
    }

    public BigRoad getBig() {
        return big;
    }

    public BottomThreeRoad getBigEye() {
        return bigEye;
    }

    public BottomThreeRoad getSmall() {
        return small;
    }

    public BottomThreeRoad getCockroach() {
        return cockroach;
    }
}
