/*
 * Command 55034 that carries a game id, a one-byte decision and a bet source, read and written in
 * that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PsMakeDecision implements SocketCommand {
    public long gameId;
    public int decision;
    public int betSource;

    @Override
    public int getId() {
        return 55034;
    }

    @Override
    public String getName() {
        return "PsMakeDecision";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.gameId = reader.readLong();
        // decision is read as an unsigned byte, 0 to 255. It sits between the long and the int,
        // whereas in PsBet and PsLottery betSource comes straight after gameId.
        this.decision = reader.readUnsignedByte();
        this.betSource = reader.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeLong(this.gameId);
        writer.writeByte(this.decision);
        writer.writeInt(this.betSource);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        // The tags follow the read widths: Q, then B, then D.
        string = string + "GameID(Q)=" + this.gameId + " ";
        string = string + "Decision(B)=" + this.decision + " ";
        string = string + "BetSource(D)=" + this.betSource + " ";
        return string;
    }
}
