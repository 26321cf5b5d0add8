package com.dh.app.core.betlog;

import com.dh.app.core.socket.command.CMDBetLog;

public class RouletteBetLog extends BaseBetLog
{
    public RouletteBetLog(CMDBetLog rawData)
    {
        super(rawData);
    }

    public int getResult()
    {
        return Integer.parseInt(mRawData.Result);
    }

    @Override
    public String toString()
    {
        return super.toString() + " " + getResult();
    }
}
