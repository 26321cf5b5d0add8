/*
 * Represents a payload-less command: toStream yields zero bytes, fromStream reads nothing, and
 * getId returns 45008.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;

public class RoundReset implements SocketCommand {
    @Override
    public byte[] toStream() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        return b.toByteArray();
    }

    @Override
    public void fromStream(DataReader r) {}

    @Override
    public int getId() {
        return 45008;
    }

    @Override
    public String getName() {
        return "HsRoundReset";
    }

    @Override
    public String toString() {
        return "";
    }
}
