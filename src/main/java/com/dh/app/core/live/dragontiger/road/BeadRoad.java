/*
 * Keeps every round, ties included, as a bead in a RoadGrid. createCell turns each RoundResult
 * into a BeadItem that holds its result type and code, and the second constructor builds a copy
 * with one extra result.
 */
package com.dh.app.core.live.dragontiger.road;

import com.dh.app.core.live.dragontiger.constant.DragonTigerResultType;
import com.dh.app.core.live.dragontiger.constant.RoundResult;
import com.dh.app.core.live.road.RoadGrid;

import java.util.ArrayList;

public class BeadRoad extends RoadGrid<RoundResult, BeadRoad.BeadItem> {

    public BeadRoad() {
        super();
    }

    /**
     * The item list is copied into a new ArrayList, so the result added here does not enter
     * previous's list, though both lists refer to the same item objects.
     */
    public BeadRoad(BeadRoad previous, DragonTigerResultType result) {
        super();
        items = new ArrayList<>(previous.items);
        columns = previous.columns;
        rows = previous.rows;
        add(new RoundResult(result));
    }

    @Override
    protected BeadItem createCell(RoundResult roundResult) {
        return new BeadItem(roundResult);
    }

    /**
     * count copies the round's code; toString prints only the result name.
     */
    public class BeadItem {
        private DragonTigerResultType result;
        private int count = 0;

        public BeadItem(RoundResult roundResult) {
            this.result = roundResult.getResult();
            this.count = roundResult.getCode();
        }

        public DragonTigerResultType getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result.toString();
        }

    }

}
