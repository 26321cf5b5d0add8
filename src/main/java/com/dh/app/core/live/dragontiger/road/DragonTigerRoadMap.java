/*
 * Keeps the five Dragon Tiger roads in step. Each result goes to the bead road and big road;
 * non-tie results are also appended to a ColorRuns sequence, and the big eye, small and cockroach
 * roads each read it. The ask methods build a hypothetical next state without changing the live
 * roads: copies of the bead or big road, or a ColorRuns made from the current runs plus the asked
 * result for the bottom three roads.
 */
package com.dh.app.core.live.dragontiger.road;

import com.dh.app.core.live.dragontiger.constant.DragonTigerResult;
import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.road.BottomThreeRoad;
import com.dh.app.core.live.road.ColorCell;
import com.dh.app.core.live.road.ColorRuns;

import java.util.HashMap;
import java.util.Map;

public class DragonTigerRoadMap {
	
	private DragonTigerBeadRoad mBeadRoad;

	private DragonTigerBigRoad mBigRoad;

    private BottomThreeRoad mBigEyeRoad;

    private BottomThreeRoad mSmallRoad;

    private BottomThreeRoad mCockroachRoad;

    /**
     * The sequence of non-tie results that the three bottom roads derive from; ties never enter
     * it.
     */
    private ColorRuns mBigRoadData;
	
	public DragonTigerRoadMap() {
		mBeadRoad = new DragonTigerBeadRoad();
		mBigRoad = new DragonTigerBigRoad();

        mBigEyeRoad = new BottomThreeRoad(BottomThreeRoad.Type.BigEyeRoad);
        mSmallRoad = new BottomThreeRoad(BottomThreeRoad.Type.SmallRoad);
        mCockroachRoad = new BottomThreeRoad(BottomThreeRoad.Type.CockroachRoad);
        mBigRoadData = new ColorRuns();
	}

	public void addResult(DragonTigerResult result) {
		mBeadRoad.addResult(result);
		mBigRoad.addResult(result);

        // Ties are kept out because they have no color and do not change the big road's columns
        // that the bottom roads follow.
        if (result.getResultType() != DragonTigerResultType.Tie) {
            // The runs must be updated before the three appends, since each bottom road reads the
            // sequence including the new result.
            getBigRoadData().add(result);

            mBigEyeRoad.append(getBigRoadData());
            mSmallRoad.append(getBigRoadData());
            mCockroachRoad.append(getBigRoadData());
        }
	}

    /**
     * Returns, for each of the three bottom roads, the cell it predicts when the asked result is
     * added to the current runs.
     */
    public Map<BottomThreeRoad.Type, ColorCell> askBottomThreeRoad(DragonTigerResultType ask) {
        Map<BottomThreeRoad.Type, ColorCell> result = new HashMap<>();
        // One asked sequence is built and shared by all three predictions, so they all see the
        // same hypothetical result.
        ColorRuns data = new ColorRuns(getBigRoadData(), new DragonTigerResult(ask));
        result.put(BottomThreeRoad.Type.BigEyeRoad, mBigEyeRoad.predictCell(data));
        result.put(BottomThreeRoad.Type.SmallRoad, mSmallRoad.predictCell(data));
        result.put(BottomThreeRoad.Type.CockroachRoad, mCockroachRoad.predictCell(data));
        return result;
    }

    public DragonTigerBeadRoad getAskBeadRoad(DragonTigerResultType ask) {
        return new DragonTigerBeadRoad(mBeadRoad, ask);
    }

    public DragonTigerBigRoad getAskBigRoad(DragonTigerResultType ask) {
        return new DragonTigerBigRoad(mBigRoad, ask);
    }

    public BottomThreeRoad getAskBigEyeRoad(DragonTigerResultType ask) {
        return new BottomThreeRoad(mBigEyeRoad, new ColorRuns(getBigRoadData(), new DragonTigerResult(ask)));
    }

    public BottomThreeRoad getAskSmallRoad(DragonTigerResultType ask) {
        return new BottomThreeRoad(mSmallRoad, new ColorRuns(getBigRoadData(), new DragonTigerResult(ask)));
    }

    public BottomThreeRoad getAskCockroachRoad(DragonTigerResultType ask) {
        return new BottomThreeRoad(mCockroachRoad, new ColorRuns(getBigRoadData(), new DragonTigerResult(ask)));
    }

	public DragonTigerBeadRoad getBeadRoad() {
		return mBeadRoad;
	}

	public DragonTigerBigRoad getBigRoad() {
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

    private ColorRuns getBigRoadData() {
        return mBigRoadData;
    }
}
