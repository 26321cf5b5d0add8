/*
 * Reads a tip amount from the remark of tips bets and maps the second and third result values to
 * main and side outcomes. For "0, 4, 1" the first value is skipped and 4 and 1 go to fromValue,
 * while fewer than three values leave both results null.
 */
package com.dh.app.core.betlog;

import com.dh.app.core.constant.SpecialBetType;
import com.dh.app.core.live.moneywheel.constant.MoneyWheelResult;

public class MoneyWheelBetLog extends TypedBetLog {

    public MoneyWheelBetLog(com.dh.app.core.socket.command.BetLog data) {
        super(data);

        if (data.betType == SpecialBetType.TIPS.getValue())
            tips = Integer.parseInt(data.remark);

        parseResults();
    }

    /**
     * The value -1 marks a non-tips bet, so hasTips and hasNoTips are both false. This initializer
     * runs before the constructor body, so a parsed value is not overwritten.
     */
    private int tips = -1;

    public boolean hasTips() {
        return tips > 0;
    }

    public boolean hasNoTips() {
        return tips == 0;
    }

    public int getTips() {
        return tips;
    }

    private void parseResults() {
        String[] items = data.result.replaceAll(" ", "").split(",");
        if (items.length > 2) {
            mainResult = MoneyWheelResult.MainResult.fromValue(Integer.parseInt(items[1]));
            sideResult = MoneyWheelResult.SideResult.fromValue(Integer.parseInt(items[2]));
        }
    }

    private MoneyWheelResult.MainResult mainResult;

    public MoneyWheelResult.MainResult getMainResult() {
        return mainResult;
    }

    private MoneyWheelResult.SideResult sideResult;

    public MoneyWheelResult.SideResult getSideResult() {
        return sideResult;
    }
}
