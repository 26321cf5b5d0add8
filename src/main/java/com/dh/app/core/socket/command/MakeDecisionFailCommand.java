/*
 * Carries a game id and an error code for command 50042, read and written as a long followed by
 * one unsigned byte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MakeDecisionFailCommand implements SocketCommand {
    // 比赛编号
    public long gameId;
    // 错误
    public int error;

    @Override
    public int getId() {
        return 50042;
    }

    @Override
    public String getName() {
        return "SpMakeDecisionFail";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.gameId = reader.readLong();
        // The error is read unsigned, so it is 0 to 255. toStream writes it back as a single byte,
        // so it should stay in that range.
        this.error = reader.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeLong(this.gameId);
        writer.writeByte(this.error);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "GameID(Q)=" + this.gameId + " ";
        str += "Error(B)=" + this.error + " ";
        return str;
    }
}
