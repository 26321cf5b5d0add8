/*
 * Carries the money-wheel draw outcome as two byte fields, Main then Side, under id 0xafe8.
 * fromStream and toStream handle the fields in the same order, so a value written by toStream
 * reads back unchanged through fromStream.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 金钱轮开奖结果
 */
public class CMDHsMoneywheelResult implements ICommand {
    public int Main;
    public int Side;
    @Override
    public int getId() { return 0xafe8; }
    @Override
    public String getName() { return "HsMoneywheelResult"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        Main = stream.readUnsignedByte();
        Side = stream.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        // Main goes first, then Side, matching fromStream. Swapping the order on either side would
        // cross the two values.
        dos.writeByte(Main);
        dos.writeByte(Side);
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        result += "Main(B)=" + Main + " ";
        result += "Side(B)=" + Side + " ";
        return result;
    }
}
