/*
 * Keeps money wheel results as a flat row-major grid and remembers the newest entry, so each entry
 * can report whether it is the latest.
 */
package com.dh.app.core.live.moneywheel.road;

import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.core.live.road.RoadGrid;

public class MoneyWheelRoad extends RoadGrid<MoneyWheelResult, MoneyWheelRoad.RoadEntry> {

	public class RoadEntry {
		private MoneyWheelResult result;

		public RoadEntry(MoneyWheelResult result) {
			this.result = result;
		}

		public MoneyWheelResult getResult() {
			return result;
		}

		public boolean isCurrent() {
			return this == current;
		}
	}

	private RoadEntry current;

	MoneyWheelRoad() {
	}

	@Override
	protected RoadEntry createCell(MoneyWheelResult result) {
		// Reassigned on every add, so only the most recently added entry's isCurrent returns true.
		return current = new RoadEntry(result);
	}
}
