/*
 * Carries eight longs: GameType, RuleID and then Token1 to Token6, read and written in that order
 * with no count or marker between them. Because every field uses readLong and writeLong, a change
 * in order on one side would not fail; it would quietly shift each value into a different field.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsSetLimitRedToken implements ICommand {
    public long GameType;
    public long RuleID;
    /**
     * The six token fields are separate members rather than a list, so their count is fixed at six
     * and adding one means changing fromStream, toStream and toString together.
     */
    public long Token1;
    public long Token2;
    public long Token3;
    public long Token4;
    public long Token5;
    public long Token6;

    public CMDPsSetLimitRedToken() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        GameType = stream.readLong();
        RuleID = stream.readLong();
        Token1 = stream.readLong();
        Token2 = stream.readLong();
        Token3 = stream.readLong();
        Token4 = stream.readLong();
        Token5 = stream.readLong();
        Token6 = stream.readLong();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeLong(GameType);
        dos.writeLong(RuleID);
        dos.writeLong(Token1);
        dos.writeLong(Token2);
        dos.writeLong(Token3);
        dos.writeLong(Token4);
        dos.writeLong(Token5);
        dos.writeLong(Token6);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        // Each field is printed with a Q tag, matching the long read and write used for it.
        cmdString += "GameType(Q)=" + GameType + " ";
        cmdString += "RuleID(Q)=" + RuleID + " ";
        cmdString += "Token1(Q)=" + Token1 + " ";
        cmdString += "Token2(Q)=" + Token2 + " ";
        cmdString += "Token3(Q)=" + Token3 + " ";
        cmdString += "Token4(Q)=" + Token4 + " ";
        cmdString += "Token5(Q)=" + Token5 + " ";
        cmdString += "Token6(Q)=" + Token6 + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55064;
    }

    @Override
    public String getName() {
        return "PsSetLimitRedToken";
    }
}
