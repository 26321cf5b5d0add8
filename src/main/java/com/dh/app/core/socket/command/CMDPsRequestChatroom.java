/*
 * Carries one field, HostID, read with readUnsignedShort and written with writeShort, so the body
 * is that single value.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsRequestChatroom implements ICommand {
    public int HostID;

    public CMDPsRequestChatroom() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        // The value arrives through readUnsignedShort and is kept in an int; toStream sends it
        // back with writeShort, so a HostID set by a caller should fit the range that read method
        // returns.
        HostID = stream.readUnsignedShort();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeShort(HostID);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        cmdString += "HostID(W)=" + HostID + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55062;
    }

    @Override
    public String getName() {
        return "PsRequestChatroom";
    }
}
