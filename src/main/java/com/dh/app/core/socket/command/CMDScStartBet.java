/*
 * Bundles a host id, a game id, a game count and a remaining time: fromStream reads them as
 * unsigned short, long, int and int, and toStream writes them in that same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScStartBet implements ICommand {

    public int HostID;

    public long GameID;

    public int GameCount;

    /**
     * Read last in fromStream; if that read throws, the three fields before it keep the values
     * already assigned.
     */
    public int remainTime;

    public void fromStream(DhDataInputStream stream) throws IOException {
        HostID = stream.readUnsignedShort();
        GameID = stream.readLong();
        GameCount = stream.readInt();
        remainTime = stream.readInt();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        // The write sequence short, long, int, int mirrors the reads in fromStream, and a receiver
        // depends on that exact order.
        dos.writeShort(HostID);
        dos.writeLong(GameID);
        dos.writeInt(GameCount);
        dos.writeInt(remainTime);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("HostID(W)=").append(this.HostID).append(" ");
        result.append("GameID(Q)=").append(this.GameID).append(" ");
        result.append("GameCount(D)=").append(this.GameCount).append(" ");
        result.append("remainTime(D)=").append(this.remainTime).append(" ");
        return result.toString();
    }

    public int getId() {
        return 0x7533;
    }

    public String getName() {
        return "ScStartBet";
    }
}
