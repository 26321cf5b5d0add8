/*
 * The contract for every message type: report an id and name, decode from a DataReader, and encode
 * to bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;

import java.io.IOException;

public interface SocketCommand {
    int getId();

    String getName();

    void fromStream(DataReader stream) throws IOException;

    byte[] toStream() throws IOException;

    String toString();
}
