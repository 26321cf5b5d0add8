/*
 * Holds a single game identifier: fromStream reads GameID as a long and toStream writes it back
 * into that one slot.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScRoundReset implements ICommand {

    public long GameID;

    public void fromStream(DhDataInputStream stream) throws IOException {
        GameID = stream.readLong();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        dos.writeLong(GameID);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GameID(Q)=").append(this.GameID).append(" ");
        return result.toString();
    }

    /**
     * Returns a fixed command identifier that differs from those of the other commands here; the
     * body has the same layout as the round-cancel command, so only this value tells the two
     * apart.
     */
    public int getId() {
        return 0x753d;
    }

    public String getName() {
        return "ScRoundReset";
    }
}
