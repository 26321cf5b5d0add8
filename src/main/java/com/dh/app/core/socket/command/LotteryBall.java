/*
 * Carries one ball value as a single byte. It is read and written with no other fields, and getId
 * returns 45026.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LotteryBall implements SocketCommand {
    // 第幾顆球
    public int ball;                       // uint8

    @Override
    public void fromStream(DataReader r) throws IOException {
        // Exactly one byte is consumed, so the reader is left at whatever follows this command's
        // payload.
        ball = r.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        w.writeByte(ball);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Ball(B)=" + ball + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45026;
    }

    @Override
    public String getName() {
        return "HsLotteryBall";
    }
}
