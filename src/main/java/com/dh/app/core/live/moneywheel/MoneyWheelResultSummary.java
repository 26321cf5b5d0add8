/*
 * Declares an empty Money Wheel result summary type that holds no state.
 */
package com.dh.app.core.live.moneywheel;

public class MoneyWheelResultSummary {
}
