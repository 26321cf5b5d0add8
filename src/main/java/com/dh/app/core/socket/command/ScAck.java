/*
 * An acknowledgement command with id 30024 that carries no payload. fromStream reads nothing,
 * toStream returns an empty array and toString returns an empty string, so only the id and name
 * identify it.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;

public class ScAck implements SocketCommand {
    @Override
    public void fromStream(DataReader dataReader) {
    }

    @Override
    public byte[] toStream() {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30024;
    }

    @Override
    public String getName() {
        return "ScAck";
    }
}
