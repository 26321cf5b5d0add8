/*
 * Carries a host ID and a player count as a command body: a 2-byte unsigned host ID followed by a
 * 4-byte int, read and written in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HostPlayerCommand implements SocketCommand {
    public int hostId;
    public int playerCount;

    /**
     * hostId is read unsigned, so it lies between 0 and 65535 and is never negative.
     */
    @Override
    public void fromStream(DataReader stream) throws IOException {
        hostId = stream.readUnsignedShort();
        playerCount = stream.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);

        writer.writeShort(hostId);
        writer.writeInt(playerCount);

        return os.toByteArray();
    }

    @Override
    public String toString() {
        String text = "";
        text += "HostID(W)=" + hostId + " ";
        text += "PlayerCount(D)=" + playerCount + " ";
        return text;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "HostPlayer";
    }
}
