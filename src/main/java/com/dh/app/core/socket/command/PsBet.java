/*
 * Carries a game id, a bet source and a list of Bet entries. The list is sent as a one-byte count
 * followed by each Bet's own encoding, back to back. PsDealerTips reuses this exact layout.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PsBet implements SocketCommand {
    public long gameId;
    public int betSource;
    public ArrayList<Bet> bets;

    @Override
    public int getId() {
        return 55002;
    }

    @Override
    public String getName() {
        return "PsBet";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.gameId = reader.readLong();
        this.betSource = reader.readInt();
        int countBets = reader.readUnsignedByte();
        this.bets = new ArrayList<>();
        for (int i = 0; i < countBets; ++i) {
            // The list is new, so after add the element at index i is the one just created.
            // fromStream fills it from the reader before the next Bet starts.
            this.bets.add(new Bet());
            this.bets.get(i).fromStream(reader);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeLong(this.gameId);
        writer.writeInt(this.betSource);
        // The count goes out as one byte and is read back as 0 to 255. Each Bet serialises itself
        // into its own array, which is copied in whole.
        writer.writeByte(this.bets.size());
        for (Bet bet : this.bets) {
            byte[] data = bet.toStream();
            writer.writeBytes(data, 0, data.length);
        }
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        string = string + "gameID(Q)=" + this.gameId + " ";
        string = string + "BetSource(D)=" + this.betSource + " ";
        string = string + "bets_size(B)=" + this.bets.size() + " ";
        string = string + "bets(CMDBet)=[" + ListJoiner.join(this.bets, ", ") + "] ";
        return string;
    }
}
