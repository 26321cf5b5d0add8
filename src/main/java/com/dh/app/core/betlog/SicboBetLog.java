package com.dh.app.core.betlog;

import com.dh.app.core.socket.command.CMDBetLog;

import java.util.ArrayList;

public class SicboBetLog extends LiveGameBetLog
{
    private ArrayList<Integer> mDices = new ArrayList<>();

    public SicboBetLog(CMDBetLog rawData)
    {
        super(rawData);

        String resultStr = mRawData.Result.replaceAll(" ", "");
        String[] result = resultStr.split(",");

        for (int i = 0; i < result.length; i++)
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
