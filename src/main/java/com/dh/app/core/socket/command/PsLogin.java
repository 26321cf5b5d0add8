/*
 * Command 55001 that carries a token string and a bet source int; fromStream and toStream handle
 * them in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PsLogin implements SocketCommand {
    public String token;
    public int betSource;

    @Override
    public int getId() {
        return 55001;
    }

    @Override
    public String getName() {
        return "PsLogin";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The string is read first and the int after it. PsEgameLogin starts with the same two
        // fields.
        this.token = reader.readString();
        this.betSource = reader.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeString(this.token);
        writer.writeInt(this.betSource);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        // BetSource is tagged D to match readInt, and each pair ends with a space.
        string = string + "Token[33](C)=" + this.token + " ";
        string = string + "BetSource(D)=" + this.betSource + " ";
        return string;
    }
}
