/*
 * Holds a bet type byte followed by a long bet amount. It is read and written in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class InitBet implements SocketCommand {
    public int betType;
    public long betAmount;

    @Override
    public void fromStream(DataReader r) throws IOException {
        // The type is read before the amount, which matches toStream; reversing them would
        // misalign the long.
        betType = r.readUnsignedByte();
        betAmount = r.readLong();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        w.writeByte(betType);
        w.writeLong(betAmount);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "BetType(B)=" + betType + " ";
        result += "BetAmount(Q)=" + betAmount + " ";
        return result;
    }

    @Override
    public int getId() {
        // Returns 0, unlike the payload-bearing command classes such as HostStart that return
        // values from 45001 upward.
        return 0;
    }

    @Override
    public String getName() {
        return "InitBet";
    }
}
