/*
 * Command 55025 with no payload: decoding reads nothing, and encoding produces a zero-length
 * array.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;

public class PsLotteryStatistics implements SocketCommand {
    @Override
    public int getId() {
        return 55025;
    }

    @Override
    public String getName() {
        return "PsLotteryStatistics";
    }

    @Override
    public void fromStream(DataReader reader) {
    }

    @Override
    public byte[] toStream() {
        // No fields are written, so the returned array is always empty.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        new DataWriter(stream);

        return stream.toByteArray();
    }

    @Override
    public String toString() {
        return "";
    }
}
