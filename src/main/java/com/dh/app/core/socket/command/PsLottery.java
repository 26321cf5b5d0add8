/*
 * Command 55024 that carries a game id, a bet source, a bet round and a list of format strings.
 * The list is sent as a one-byte count followed by each string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PsLottery implements SocketCommand {
    public long gameId;
    public int betSource;
    public int betRound;
    public ArrayList<String> format;

    @Override
    public int getId() {
        return 55024;
    }

    @Override
    public String getName() {
        return "PsLottery";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.gameId = reader.readLong();
        this.betSource = reader.readInt();
        // betRound and the list count are both single unsigned bytes, so each holds 0 to 255.
        this.betRound = reader.readUnsignedByte();
        int countFormat = reader.readUnsignedByte();
        this.format = new ArrayList<>();
        // A count of 2, for example, makes the loop call readString twice and yields a two-element
        // list. A count of 0 leaves the list empty but non-null.
        for (int i = 0; i < countFormat; ++i) {
            this.format.add(reader.readString());
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeLong(this.gameId);
        writer.writeInt(this.betSource);
        writer.writeByte(this.betRound);
        // format must be non-null. Its size goes out as one byte, and the reader takes it back as
        // 0 to 255, so only lists of up to 255 strings round trip.
        writer.writeByte(this.format.size());
        for (String string : this.format) {
            writer.writeString(string);
        }
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        string = string + "GameID(Q)=" + this.gameId + " ";
        string = string + "BetSource(D)=" + this.betSource + " ";
        string = string + "BetRound(B)=" + this.betRound + " ";
        string = string + "Format_size(B)=" + this.format.size() + " ";
        string = string + "Format(S)=[" + ListJoiner.join(this.format, ", ") + "] ";
        return string;
    }
}
