/*
 * Carries two strings, GameCode then Language; decoding and encoding both handle them in that
 * order, so the bytes written by toStream can be read back by fromStream.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsRequestLoginToken implements ICommand {
    public String GameCode;
    public String Language;

    public CMDPsRequestLoginToken() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        // Swapping these two reads would silently put each value in the other field, since both
        // are read the same way.
        GameCode = stream.readString();
        Language = stream.readString();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeString(GameCode);
        dos.writeString(Language);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        // Null fields print as the text null.
        cmdString += "GameCode(S)=" + GameCode + " ";
        cmdString += "Language(S)=" + Language + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55028;
    }

    @Override
    public String getName() {
        return "PsRequestLoginToken";
    }
}
