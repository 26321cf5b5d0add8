/*
 * Carries a single int, DrawNumber, read with readInt and written with writeInt, so the body holds
 * only that value.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsRequestTicketResult implements ICommand {
    public int DrawNumber;

    public CMDPsRequestTicketResult() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        // fromStream overwrites DrawNumber on each call; before any call the field is 0, and
        // toStream would send that 0.
        DrawNumber = stream.readInt();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeInt(DrawNumber);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        cmdString += "DrawNumber(D)=" + DrawNumber + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55029;
    }

    @Override
    public String getName() {
        return "PsRequestTicketResult";
    }
}
