/*
 * Carries a single seat number as its whole payload. fromStream reads it with readUnsignedByte and
 * toStream writes it with writeByte, so both directions use the same one-byte width.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BlackjackSeat implements SocketCommand {
    public int seat;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // Read and write share the one-byte width, so a decoded seat re-encodes unchanged.
        seat = reader.readUnsignedByte();

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        dataWriter.writeByte(seat);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Seat(B)=" + seat + " ";
        return result;
    }

    @Override
    public int getId() {
        return 40004;
    }

    @Override
    public String getName() {
        return "ShBlackjackSeat";
    }
}
