/*
 * Holds a single two-byte error code for the chat room auth failure command, which is read by
 * fromStream and written back by toStream under id 52001.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpChatroomAuthFail implements ICommand {
    public int ErrorCode;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        // The code is read unsigned, giving 0 to 65535, and an int above that would not survive
        // the 16-bit write in toStream.
        this.ErrorCode = stream.readUnsignedShort();
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeShort(this.ErrorCode);

        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 52001;
    }

    @Override
    public String getName() {
        return "SpChatroomAuthFail";
    }

    @Override
    public String toString() {
        String str = "";
        str += "ErrorCode(W)=" + this.ErrorCode + " ";
        return str;
    }
}
