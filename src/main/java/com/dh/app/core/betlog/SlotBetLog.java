package com.dh.app.core.betlog;

import com.dh.app.core.socket.command.CMDBetLog;

public class SlotBetLog extends BaseBetLog
{
    public SlotBetLog(CMDBetLog rawData)
    {
        super(rawData);
    }

    public String getGameCode()
    {
        return mRawData.Remark;
    }

    @Override
    public String toString()
    {
        return super.toString() + " " + getGameCode();
    }
}
