/*
 * Reads one CMDBetLog record received over the socket and turns its raw fields into typed values.
 * It gives the game type enum, a Date from UTC seconds, the shoe and round from the game count,
 * the balance before the bet, and a settlement state. Every getter computes its value again from
 * the held record.
 */
package com.dh.app.core.betlog;

import com.dh.app.core.constant.GameType;
import com.dh.app.core.socket.command.CMDBetLog;
import com.dh.app.core.utils.GameUtils;

import java.util.Date;

public class BaseBetLog {
    protected CMDBetLog mRawData;

    public BaseBetLog(CMDBetLog rawData) {
        mRawData = rawData;
    }

    public GameType getGameType() {
        return GameType.FromValue(mRawData.GameType);
    }

    public int getHostId() {
        return mRawData.HostID;
    }

    public long getBetId() {
        return mRawData.BetID;
    }

    public Date getDate() {
        // UTCSecond is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
        return new Date(mRawData.UTCSecond * 1000L);
    }

    public int getShoe() {
        return GameUtils.GetShoe(mRawData.GameCount);
    }

    public int getRound() {
        return GameUtils.GetRound(mRawData.GameCount);
    }

    public long getStartBalance() {
        // The balance before settlement is the ending balance minus the result; for example,
        // Balance 1500 and ResultAmount 500 give 1000.
        return mRawData.Balance - mRawData.ResultAmount;
    }

    public long getBetAmount() {
        return mRawData.BetAmount;
    }

    public long getWinAmount() {
        return mRawData.ResultAmount;
    }

    public long getBalance() {
        return mRawData.Balance;
    }

    public BetLogState getState() {
        // Codes 129, 130 and 131 map to the same states as 0, 1 and 2. Any other code returns
        // null, which toString prints as "null".
        switch (mRawData.State) {
            case 0:
                return BetLogState.Win;
            case 1:
                return BetLogState.Lose;
            case 2:
                return BetLogState.Draw;
            case 3:
                return BetLogState.Ongoing;
            case 129:
                return BetLogState.Win;
            case 130:
                return BetLogState.Lose;
            case 131:
                return BetLogState.Draw;
        }
        return null;
    }

    @Override
    public String toString() {
        String text = getGameType() + " ";
        text += getBetId() + " ";
        text += getDate() + " ";
        text += getShoe() + " ";
        text += getRound() + " ";
        text += getStartBalance() + " ";
        text += getBetAmount() + " ";
        text += getWinAmount() + " ";
        text += getBalance() + " ";
        text += getState();
        return text;
    }
}
