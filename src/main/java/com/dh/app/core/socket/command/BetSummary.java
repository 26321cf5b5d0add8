/*
 * Pairs a bet amount with a player count, decoded and encoded in that fixed order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BetSummary implements SocketCommand{
    /*Q*/ public long amount;
    /*W*/ public int betPlayerCount;

    public int getId(){return 0;}

    public String getName(){return "BetSummary";}

    public void fromStream(DataReader stream) throws IOException {
        amount = stream.readLong();
        // The count is read as an unsigned short and written with writeShort, so it must fit that
        // width to round-trip unchanged.
        betPlayerCount = stream.readUnsignedShort();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataWriter stream = new DataWriter(byteStream);
        stream.writeLong(amount);
        stream.writeShort(betPlayerCount);
        return byteStream.toByteArray();
    }

    public String toString(){
        String content = "";
        content += "Amount(Q)=" + amount + " ";
        content += "BetPlayerCount(W)=" + betPlayerCount + " ";
        return content;
    }
}
