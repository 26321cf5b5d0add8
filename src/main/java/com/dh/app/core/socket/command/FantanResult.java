/*
 * Carries a single remainder value as one byte, with no length prefix or nested data. fromStream
 * and toStream each touch exactly that byte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FantanResult implements SocketCommand {
    public int remainder;                       // uint8

    @Override
    public void fromStream(DataReader r) throws IOException {
        remainder = r.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        // The whole payload is this one byte, so toStream returns a one-byte array when DataWriter
        // writes one byte per writeByte call.
        w.writeByte(remainder);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Remainder(B)=" + remainder + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45016;
    }

    @Override
    public String getName() {
        return "HsFantanResult";
    }
}
