/*
 * Holds a bet's starting state, a one-byte BetType followed by a long BetAmount, with getId
 * returning 0. fromStream and toStream walk the fields in that order, so the payload is the type
 * byte followed directly by the amount.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 注单初始化
 */
public class CMDInitBet implements ICommand {
    public int BetType; // 0-255
    public long BetAmount;
    @Override
    public int getId() { return 0; }
    @Override
    public String getName() { return "InitBet"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        BetType = stream.readUnsignedByte();
        // The amount follows the type byte with no separator, so the stream must sit at BetType
        // before fromStream is called, or the amount is read from shifted bytes.
        BetAmount = stream.readLong();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        dos.writeByte(BetType);
        dos.writeLong(BetAmount);
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        result += "BetType(B)=" + BetType + " ";
        result += "BetAmount(Q)=" + BetAmount + " ";
        return result;
    }
}
