/*
 * Reports a failed chat room authorisation with an error code and a tag. The payload is the code
 * followed by one string, and toStream writes them in that same order so that fromStream on the
 * other end reads them back by position.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ChatroomAuthFail implements SocketCommand {
    public int errorCode;
    public String tag;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The code is read with readUnsignedShort and written with writeShort, so both sides agree
        // on a short-width field.
        errorCode = reader.readUnsignedShort();

        tag = reader.readString();

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        dataWriter.writeShort(errorCode);
        dataWriter.writeString(tag);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "ErrorCode(W)=" + errorCode + " ";
        result += "Tag(S)=" + tag + " ";
        return result;
    }

    @Override
    public int getId() {
        return 40009;
    }

    @Override
    public String getName() {
        return "ShChatroomAuthFail";
    }
}
