/*
 * Holds a lottery ticket record of three longs and a remark string, and moves it to and from the
 * wire in the order betTime, betId, gameId, remark. toStream mirrors fromStream exactly.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LotteryTicket implements SocketCommand {
    public long betTime;
    public long betId;
    public long gameId;
    public String remark;

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "LotteryTicket";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.betTime = reader.readLong();
        this.betId = reader.readLong();
        this.gameId = reader.readLong();
        // The string comes last, so the fixed-width fields before it are read before any string
        // handling begins.
        this.remark = reader.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeLong(this.betTime);
        writer.writeLong(this.betId);
        writer.writeLong(this.gameId);
        writer.writeString(this.remark);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        // Uses Q for the long fields and S for the string, matching the read calls; a null remark
        // prints as null.
        String string = "";
        string = string + "BetTime(Q)=" + this.betTime + " ";
        string = string + "BetID(Q)=" + this.betId + " ";
        string = string + "GameID(Q)=" + this.gameId + " ";
        string = string + "Remark(S)=" + this.remark + " ";
        return string;
    }
}
