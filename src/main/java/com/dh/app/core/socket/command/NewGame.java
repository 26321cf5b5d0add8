/*
 * Represents a payload-less command: toStream gives an empty array, fromStream consumes nothing,
 * and getId returns 45003.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;

public class NewGame implements SocketCommand {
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
        return 45003;
    }

    @Override
    public String getName() {
        return "HsNewGame";
    }

    @Override
    public String toString() {
        return "";
    }
}
