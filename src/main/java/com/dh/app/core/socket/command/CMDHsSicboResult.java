/*
 * Carries the sic bo outcome as three byte fields, Dice1, Dice2 and Dice3, under id 0xafd7.
 * fromStream and toStream handle them in the same order, so a three-byte message maps position by
 * position onto the three dice.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 骰宝开奖结果
 */
public class CMDHsSicboResult implements ICommand {
    public int Dice1;
    public int Dice2;
    public int Dice3;
    @Override
    public int getId() { return 0xafd7; }
    @Override
    public String getName() { return "HsSicboResult"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        Dice1 = stream.readUnsignedByte();
        Dice2 = stream.readUnsignedByte();
        Dice3 = stream.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        // For example, dice 2, 5 and 6 encode as the bytes 2, 5, 6 in that order. Reordering these
        // writes would no longer match fromStream.
        dos.writeByte(Dice1);
        dos.writeByte(Dice2);
        dos.writeByte(Dice3);
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        result += "Dice1(B)=" + Dice1 + " ";
        result += "Dice2(B)=" + Dice2 + " ";
        result += "Dice3(B)=" + Dice3 + " ";
        return result;
    }
}
