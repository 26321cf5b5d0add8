/*
 * Holds one money wheel bead road and forwards each added result to it; callers read the road
 * through getBeadRoad.
 */
package com.dh.app.core.live.moneywheel.road;

import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;

public class MoneyWheelRoadMap {
	
	private MoneyWheelBeadRoad mBeadRoad = new MoneyWheelBeadRoad();
	
	public void addResult(MoneyWheelResult result) {
		mBeadRoad.addResult(result);
	}
	
	public MoneyWheelBeadRoad getBeadRoad() {
		return mBeadRoad;
	}
}
