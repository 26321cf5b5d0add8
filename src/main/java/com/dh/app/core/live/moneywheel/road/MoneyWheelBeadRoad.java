/*
 * Money wheel bead road that remembers its newest cell, so each Cell can tell whether it holds the
 * latest result.
 */
package com.dh.app.core.live.moneywheel.road;

import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;
import com.dh.app.core.live.road.AbstractBeadRoad;

public class MoneyWheelBeadRoad extends AbstractBeadRoad<MoneyWheelResult, MoneyWheelBeadRoad.Cell> {

	private Cell mLastCell;

	MoneyWheelBeadRoad() {
	}

	@Override
	protected Cell createCell(MoneyWheelResult result) {
		return mLastCell = new Cell(result);
	}

	public class Cell {
		private MoneyWheelResult mResult;

		public Cell(MoneyWheelResult result) {
			mResult = result;
		}

		public MoneyWheelResult getResult() {
			return mResult;
		}

		public boolean isLast() {
			// Reads the enclosing road's field, so this becomes false as soon as another result is
			// added.
			return this == mLastCell;
		}
	}
}
