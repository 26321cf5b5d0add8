package com.dh.app.core.betlog;

import com.dh.app.core.socket.command.CMDBetLog;

public class FantanBetLog extends BaseBetLog {
    public FantanBetLog(CMDBetLog rawData) {
        super(rawData);
    }

    public int getResult() {
        return Integer.parseInt(mRawData.Result);
    }

    @Override
    public String toString() {
        String text = super.toString();
        text += " " + getResult();
        return text;
    }
}
