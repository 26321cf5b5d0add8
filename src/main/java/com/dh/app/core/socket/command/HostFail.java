/*
 * Signals a host failure with an empty payload. fromStream consumes nothing from the reader,
 * toStream returns an empty array and toString returns an empty string, so only getId and getName
 * tell it apart.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;

public class HostFail implements SocketCommand {
    @Override
    public void fromStream(DataReader reader) {

    }

    @Override
    public byte[] toStream() {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The writer is created but never written to, so the returned array has length zero.
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        return result;
    }

    @Override
    public int getId() {
        return 40001;
    }

    @Override
    public String getName() {
        return "ShHostFail";
    }
}
