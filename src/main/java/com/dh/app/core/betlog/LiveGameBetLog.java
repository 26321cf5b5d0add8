package com.dh.app.core.betlog;

import com.dh.app.core.socket.command.CMDBetLog;

public class LiveGameBetLog extends BaseBetLog {
    public LiveGameBetLog(CMDBetLog rawData) {
        super(rawData);
    }

    public long getGameId() {
        return mRawData.GameID;
    }

    public long getShortGameId() {
        return mRawData.GameID >> 12;
    }

    public int getBetType() {
        return mRawData.BetType;
    }
}
