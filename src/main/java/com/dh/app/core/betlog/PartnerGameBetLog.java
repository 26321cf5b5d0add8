/*
 * Wraps a raw partner-game bet log and exposes the first comma-separated field of its result, with
 * spaces removed, as the name.
 */
package com.dh.app.core.betlog;

public class PartnerGameBetLog extends BetLog
{
    private String mName = "";

    public PartnerGameBetLog(com.dh.app.core.socket.command.BetLog rawData)
    {
        super(rawData);

        String resultStr = data.result.replaceAll(" ", "");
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
