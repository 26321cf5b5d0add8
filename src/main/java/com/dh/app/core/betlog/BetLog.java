/*
 * Wraps one raw bet record from the socket layer and exposes its fields as typed values, and
 * game-specific subclasses read the same protected record. Several getters reinterpret fields: the
 * start and end times come from resultAmount and balance, and stake and payout are both unpacked
 * from gameCount.
 */
package com.dh.app.core.betlog;

import com.dh.app.core.constant.GameType;
import com.dh.app.core.executor.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class BetLog implements Serializable {
    protected com.dh.app.core.socket.command.BetLog data;

    public BetLog(com.dh.app.core.socket.command.BetLog data){
        this.data = data;
    }

    public GameType getGameType(){
        return GameType.FromValue(data.gameType);
    }

    public int getTableId(){
        return data.hostId;
    }

    public long getBetId(){
        return data.betId;
    }

    public Date getTime(){
        // utcSecond holds seconds, and multiplying by 1000L gives the milliseconds Date expects
        // using long arithmetic.
        return new Date(data.utcSecond * 1000L);
    }

    public int getStake(){
        return AppUtils.getHighPart(data.gameCount);
    }

    public int getPayout(){
        return AppUtils.getLowPart(data.gameCount);
    }

    public long getDuration(){
        // This equals getEndTime minus getStartTime, so an end of 1600 and a start of 1000 give
        // 600.
        return data.balance - data.resultAmount;
    }

    public long getAmount(){
        return data.betAmount;
    }

    public long getStartTime(){
        return data.resultAmount;
    }

    public long getEndTime(){
        return data.balance;
    }

    public BetLogState getState(){
        // Two raw codes map to each finished outcome, and any code outside the seven listed yields
        // null, which toString prints as "null".
        switch (data.state){
            case 0x00:
            case 0x81:
                return BetLogState.Win;

            case 0x01:
            case 0x82:
                return BetLogState.Lose;

            case 0x02:
            case 0x83:
                return BetLogState.Draw;

            case 0x03:
                return BetLogState.Ongoing;

            default:
                return null;
        }
    }

    @Override
    public String toString() {
        String desc = "";

        desc += getGameType() + " ";
        desc += getBetId() + " ";
        desc += getTime() + " ";
        desc += getStake() + " ";
        desc += getPayout() + " ";
        desc += getDuration() + " ";
        desc += getAmount() + " ";
        desc += getStartTime() + " ";
        desc += getEndTime() + " ";
        desc += getState();

        return desc;
    }
}
