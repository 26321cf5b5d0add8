/*
 * Carries one number as a single byte. It is read and written as the entire payload, and getId
 * returns 45017.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RouletteResult implements SocketCommand {
    // 轉盤
    public int number;                       // uint8

    @Override
    public void fromStream(DataReader r) throws IOException {
        number = r.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        // A single byte is the whole payload, with no count or prefix before it.
        w.writeByte(number);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Number(B)=" + number + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45017;
    }

    @Override
    public String getName() {
        return "HsRouletteResult";
    }
}
