/*
 * Carries one game identifier as a message body: fromStream fills GameID from an incoming stream
 * and toStream writes it out, so both methods must keep the same layout.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScRoundCancel implements ICommand {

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
        // The (Q) tag marks a field read with readLong, following the letter scheme these commands
        // use in their toString output.
        result.append("GameID(Q)=").append(this.GameID).append(" ");
        return result.toString();
    }

    public int getId() {
        return 0x7545;
    }

    public String getName() {
        return "ScRoundCancel";
    }
}
