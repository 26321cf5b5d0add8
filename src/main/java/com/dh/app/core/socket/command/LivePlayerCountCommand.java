/*
 * Carries one int player count for command 50086, written and read as a single int.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LivePlayerCountCommand implements SocketCommand {
    // 玩家数
    public int playerCount;

    @Override
    public int getId() {
        return 50086;
    }

    @Override
    public String getName() {
        return "SpLivePlayerCount";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The value is a signed int, so negative values pass through unchanged.
        this.playerCount = reader.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeInt(this.playerCount);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "PlayerCount(D)=" + this.playerCount + " ";
        return str;
    }
}
