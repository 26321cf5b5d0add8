/*
 * Carries a bet id and a string for command 50031, read and written as a long followed by a
 * string, in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MinigameActionCommand implements SocketCommand {
    // 下注编号
    public long betId;
    // 未知
    public String unknownData;

    @Override
    public int getId() {
        return 50031;
    }

    @Override
    public String getName() {
        return "SpMinigameAction";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.betId = reader.readLong();
        // The string comes last, so it runs to the end of what this command reads.
        this.unknownData = reader.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeLong(this.betId);
        // writeString pairs with readString in fromStream, and the string must follow the long for
        // fromStream to read it back.
        writer.writeString(this.unknownData);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "BetID(Q)=" + this.betId + " ";
        str += "UnknownData(S)=" + this.unknownData + " ";
        return str;
    }
}
