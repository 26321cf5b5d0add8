/*
 * Roulette bet log whose result string is parsed as an integer on every getResult or toString
 * call.
 */
package com.dh.app.core.betlog;

public class RouletteBetLog extends BetLog
{
    public RouletteBetLog(com.dh.app.core.socket.command.BetLog rawData)
    {
        super(rawData);
    }

    public int getResult()
    {
        return Integer.parseInt(data.result);
    }

    @Override
    public String toString()
    {
        return super.toString() + " " + getResult();
    }
}
