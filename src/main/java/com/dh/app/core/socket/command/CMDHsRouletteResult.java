/*
 * Carries the roulette outcome as one byte, Number, under id 0xafd9. fromStream reads it and
 * toStream writes it back in that same single-byte form.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 轮盘开奖结果
 */
public class CMDHsRouletteResult implements ICommand {
    public int Number;
    @Override
    public int getId() { return 0xafd9; }
    @Override
    public String getName() { return "HsRouletteResult"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        // The stream is read with readUnsignedByte, the same call CMDInitBet notes as 0-255, so
        // Number stays non-negative whatever byte arrives.
        Number = stream.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        dos.writeByte(Number);
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        result += "Number(B)=" + Number + " ";
        return result;
    }
}
