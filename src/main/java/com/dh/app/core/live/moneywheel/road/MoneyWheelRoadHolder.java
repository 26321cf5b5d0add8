/*
 * Owns one money wheel road, created empty, and forwards each result to its add method, which
 * appends one entry.
 */
package com.dh.app.core.live.moneywheel.road;

import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;

public class MoneyWheelRoadHolder {

	private MoneyWheelRoad road;

	public MoneyWheelRoadHolder() {
		road = new MoneyWheelRoad();
	}

	public void addResult(MoneyWheelResult result) {
		road.add(result);
	}

	public MoneyWheelRoad getRoad() {
		return road;
	}
}
