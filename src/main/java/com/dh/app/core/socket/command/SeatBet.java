/*
 * Pairs a player id with a list of Bet records. The payload is the long id, a one-byte count, and
 * then each Bet's own bytes back to back. getId returns 0 rather than a distinct command number.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SeatBet implements SocketCommand {
    public long playerId;
    public ArrayList<Bet> bets;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        playerId = reader.readLong();

        int bets_size = reader.readUnsignedByte();

        bets = new ArrayList<>();
        // Each new Bet is appended before it reads, and the list starts empty for this call, so
        // bets.get(i) is always the Bet just added.
        for (int i = 0; i < bets_size; i++) {
            bets.add(new Bet());
            bets.get(i).fromStream(reader);
        }

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        dataWriter.writeLong(playerId);

        // The count is written in a single byte and no lengths separate the Bet entries, so
        // fromStream relies on each Bet consuming exactly its own bytes.
        dataWriter.writeByte(bets.size());
        for (Bet f : bets) {
            byte[] bets_field = f.toStream();
            dataWriter.writeBytes(bets_field, 0, bets_field.length);
        }

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "PlayerID(Q)=" + playerId + " ";
        result += "Bet_Size(B)=" + bets.size() + " ";
        result += "Bet(CMDBet)=[" + ListJoiner.join(bets, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "SeatBet";
    }
}
