/*
 * Signals a command with no payload. Only getId and getName set it apart from the other
 * payload-less commands here.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;

public class GameRest implements SocketCommand {
    @Override
    public byte[] toStream() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        // Nothing is written, so the array has length zero.
        return b.toByteArray();
    }

    @Override
    public void fromStream(DataReader r) {}

    @Override
    public int getId() {
        return 45018;
    }

    @Override
    public String getName() {
        return "HsGameRest";
    }

    @Override
    public String toString() {
        return "";
    }
}
