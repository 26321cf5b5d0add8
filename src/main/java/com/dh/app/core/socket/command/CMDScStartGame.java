/*
 * Wraps one game identifier: fromStream assigns GameID from a single readLong, and toStream
 * returns a new byte array that holds only that value.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScStartGame implements ICommand {

    public long GameID;

    public void fromStream(DhDataInputStream stream) throws IOException {
        GameID = stream.readLong();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        // The body is just this one long, the same layout as the round-cancel and round-reset
        // commands, so getId is the only thing that tells these three apart.
        dos.writeLong(GameID);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("GameID(Q)=").append(this.GameID).append(" ");
        return result.toString();
    }

    public int getId() {
        return 0x7534;
    }

    public String getName() {
        return "ScStartGame";
    }
}
