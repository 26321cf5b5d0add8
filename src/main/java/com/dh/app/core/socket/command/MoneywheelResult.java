/*
 * Carries a main index and a side index as two consecutive bytes, main first. Both are read and
 * written in that order, and getId returns 45032.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MoneywheelResult implements SocketCommand {
    // 金錢輪
    public int mainIndex;                       // uint8
    public int sideIndex;                       // uint8

    @Override
    public void fromStream(DataReader r) throws IOException {
        // The main index must be read first, as toStream writes it first. Otherwise the two values
        // would swap without any error.
        mainIndex = r.readUnsignedByte();
        sideIndex = r.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        w.writeByte(mainIndex);
        w.writeByte(sideIndex);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        // The labels are Main and Side, not the field names.
        result += "Main(B)=" + mainIndex + " ";
        result += "Side(B)=" + sideIndex + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45032;
    }

    @Override
    public String getName() {
        return "HsMoneywheelResult";
    }
}
