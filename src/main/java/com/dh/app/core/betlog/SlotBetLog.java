/*
 * Slot bet log that reports the raw log's remark as its game code and appends it to toString.
 */
package com.dh.app.core.betlog;

public class SlotBetLog extends BetLog
{
    public SlotBetLog(com.dh.app.core.socket.command.BetLog rawData)
    {
        super(rawData);
    }

    public String getGameCode()
    {
        return data.remark;
    }

    @Override
    public String toString()
    {
        return super.toString() + " " + getGameCode();
    }
}
