/*
 * Wraps the latest server bet totals for the money wheel and reads one entry per bet area. findBet
 * maps each Type to one of the summary's main1 to main7 fields, getAmount converts the entry's
 * amount with roundUpFee against the session's max bet, and getRawAmount reads the entry's player
 * count.
 */
package com.dh.app.core.live.moneywheel;

import com.dh.app.core.GameCore;
import com.dh.app.core.executor.AppUtils;
import com.dh.app.core.socket.command.BetSummary;
import com.dh.app.core.socket.command.MoneywheelTotalBet;

public class MoneyWheelBetSummary {
    private MoneywheelTotalBet summary;

    /**
     * The constants map in order to main1 through main7 in findBet.
     */
    public enum Type {
        One,
        Two,
        Nine,
        Sixteen,
        TwentyFour,
        SaGold,
        SaBlack;
    }

    public void setSummary(MoneywheelTotalBet summary) {
        this.summary = summary;
    }

    /**
     * Returns 0 when there is no summary or no entry, and in that case reads nothing from the
     * session.
     */
    public long getAmount(Type type) {
        BetSummary bs = findBet(type);
        return (bs == null) ? 0 : AppUtils.roundUpFee(bs.amount, GameCore.getInstance().getLobbySession().getMaxBet());
    }

    /**
     * Returns the entry's betPlayerCount, or 0 while no summary has been set.
     */
    public long getRawAmount(Type type) {
        BetSummary bs = findBet(type);
        return (summary == null) ? 0 : bs.betPlayerCount;
    }

    /**
     * Returns null while no summary has been set.
     */
    private BetSummary findBet(Type type) {
        if (summary != null) {
            switch (type) {
                case One:
                    return summary.main1;
                case Two:
                    return summary.main2;
                case Nine:
                    return summary.main3;
                case Sixteen:
                    return summary.main4;
                case TwentyFour:
                    return summary.main5;
                case SaGold:
                    return summary.main6;
                case SaBlack:
                    return summary.main7;
            }
        }
        return null;
    }
}
