/*
 * Carries one drawn card as a single byte, CardIndex, under id 0xafcc. fromStream reads it and
 * toStream writes it back in the same one-byte form.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 开牌结果
 */
public class CMDHsPokerDraw implements ICommand {
    public int CardIndex;
    @Override
    public int getId() { return 0xafcc; }
    @Override
    public String getName() { return "HsPokerDraw"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        CardIndex = stream.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        // The encoded message is exactly one byte long, so a reader of this command takes nothing
        // beyond CardIndex from the stream.
        dos.writeByte(CardIndex);
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        result += "CardIndex(B)=" + CardIndex + " ";
        return result;
    }
}
