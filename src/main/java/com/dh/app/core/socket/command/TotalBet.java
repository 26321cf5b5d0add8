/*
 * A host id paired with a bet amount, decoded and encoded in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TotalBet implements SocketCommand{
    /*W*/ public int hostId;
    /*Q*/ public long amount;

    public int getId(){return 0;}

    public String getName(){return "TotalBet";}

    public void fromStream(DataReader stream) throws IOException {
        // The host id is read as an unsigned short into an int and goes first. Reading it with a
        // different width would misalign the amount that follows.
        hostId = stream.readUnsignedShort();
        amount = stream.readLong();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataWriter stream = new DataWriter(byteStream);
        stream.writeShort(hostId);
        stream.writeLong(amount);
        return byteStream.toByteArray();
    }

    public String toString(){
        String content = "";
        content += "HostID(W)=" + hostId + " ";
        content += "Amount(Q)=" + amount + " ";
        return content;
    }
}
