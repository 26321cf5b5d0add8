/*
 * Sic bo bet log that parses its comma-separated result into a list of dice values once, when
 * constructed.
 */
package com.dh.app.core.betlog;

import java.util.ArrayList;

public class SicboBetLog extends LiveGameBetLog
{
    private ArrayList<Integer> mDices = new ArrayList<>();

    public SicboBetLog(com.dh.app.core.socket.command.BetLog rawData)
    {
        super(rawData);

        String resultStr = data.result.replaceAll(" ", "");
        String[] result = resultStr.split(",");

        // The isEmpty test matters because split turns an empty result into one empty string,
        // which Integer.valueOf would reject; e.g. "1, 4,6" gives [1, 4, 6].
        for (int i = 0; i < result.length && !resultStr.isEmpty(); i++)
        {
            mDices.add(Integer.valueOf(result[i]));
        }
    }

    public ArrayList<Integer> getDices()
    {
        return mDices;
    }

    @Override
    public String toString()
    {
        return super.toString() + " " + mDices;
    }
}
