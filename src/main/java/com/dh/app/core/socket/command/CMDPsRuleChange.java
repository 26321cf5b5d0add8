/*
 * Carries two longs, GameType and RuleIndex, written and read in that order, so the body holds
 * exactly these two values.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsRuleChange implements ICommand {

    public long GameType;
    public long RuleIndex; // 更新的當前規則組別 ID

    public CMDPsRuleChange() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        // GameType must be read first; reading RuleIndex first would swap the two values, as both
        // use readLong.
        GameType = stream.readLong();
        RuleIndex = stream.readLong();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeLong(GameType);
        dos.writeLong(RuleIndex);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        // Q marks the fields handled with readLong and writeLong.
        cmdString += "GameType(Q)=" + GameType + " ";
        cmdString += "RuleIndex(Q)=" + RuleIndex + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55003;
    }

    @Override
    public String getName() {
        return "PsRuleChange";
    }
}
