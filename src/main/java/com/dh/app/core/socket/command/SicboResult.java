/*
 * Carries three dice values as three consecutive bytes, in the order dice1, dice2, dice3.
 * fromStream and toStream use the same order, and getId returns 45015.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SicboResult implements SocketCommand {
    // 骰寶
    public int dice1;                       // uint8
    public int dice2;                       // uint8
    public int dice3;                       // uint8

    @Override
    public void fromStream(DataReader r) throws IOException {
        // The three reads must stay in this order. Nothing in the bytes marks which die is which,
        // so reordering would swap values without any error.
        dice1 = r.readUnsignedByte();
        dice2 = r.readUnsignedByte();
        dice3 = r.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        // For dice 2, 5 and 6 this writes those three values in sequence, with no count before
        // them.
        w.writeByte(dice1);
        w.writeByte(dice2);
        w.writeByte(dice3);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Dice1(B)=" + dice1 + " ";
        result += "Dice2(B)=" + dice2 + " ";
        result += "Dice3(B)=" + dice3 + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45015;
    }

    @Override
    public String getName() {
        return "HsSicboResult";
    }
}
