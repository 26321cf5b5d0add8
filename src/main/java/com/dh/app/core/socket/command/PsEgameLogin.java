/*
 * Command 55018 that carries a token string, a bet source int and a game code string, in that
 * order on the wire. It is PsLogin's layout with gameCode appended.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PsEgameLogin implements SocketCommand {
    public String token;
    public int betSource;
    public String gameCode;

    @Override
    public int getId() {
        return 55018;
    }

    @Override
    public String getName() {
        return "PsEgameLogin";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // Two strings surround the int, so the reads must stay in this sequence for readString and
        // readInt to land on their own fields.
        this.token = reader.readString();
        this.betSource = reader.readInt();
        this.gameCode = reader.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeString(this.token);
        writer.writeInt(this.betSource);
        writer.writeString(this.gameCode);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        string = string + "Token[33](C)=" + this.token + " ";
        string = string + "BetSource(D)=" + this.betSource + " ";
        // GameCode is tagged S and printed last, matching its position on the wire.
        string = string + "GameCode(S)=" + this.gameCode + " ";
        return string;
    }
}
