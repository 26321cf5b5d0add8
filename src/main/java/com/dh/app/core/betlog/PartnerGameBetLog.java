package com.dh.app.core.betlog;

import com.dh.app.core.socket.command.CMDBetLog;

public class PartnerGameBetLog extends BaseBetLog
{
    private String mName = "";

    public PartnerGameBetLog(CMDBetLog rawData)
    {
        super(rawData);

        String resultStr = mRawData.Result.replaceAll(" ", "");
        String[] result = resultStr.split(",");
        if (result.length > 0)
        {
            mName = result[0];
        }

    }

    public String getName()
    {
        return mName;
    }

}
