/*
 * Wraps a list of MoneyWheelWinner items. The list passed in is stored and returned as the same
 * reference, so callers share it.
 */
package com.dh.app.core.event;

import com.dh.app.core.live.moneywheel.MoneyWheelWinner;

import java.util.ArrayList;

public class WheelItemList {
    private ArrayList<MoneyWheelWinner> wheelItems;

    public WheelItemList(ArrayList<MoneyWheelWinner> items) {
        this.wheelItems = items;
    }

    public ArrayList<MoneyWheelWinner> getWheelItems() {
        return this.wheelItems;
    }
}
