/*
 * Carries a single long value named maxTableRed. fromStream and toStream move it as the entire
 * payload, and getId returns 45034.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MaxTableRedChange implements SocketCommand {
    public long maxTableRed;                       // int64

    @Override
    public void fromStream(DataReader r) throws IOException {
        maxTableRed = r.readLong();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        // The long is the only thing written, so the payload size is whatever DataWriter uses for
        // one long, with no prefix.
        w.writeLong(maxTableRed);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "MaxTableRed(Q)=" + maxTableRed + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45034;
    }

    @Override
    public String getName() {
        return "HsMaxTableRedChange";
    }
}
