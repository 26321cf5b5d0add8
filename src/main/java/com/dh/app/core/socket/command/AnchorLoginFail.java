/*
 * Carries one failure reason code as its whole payload. fromStream fills the field from the
 * reader, and toStream writes it back with writeByte in the same single-byte form, so a decoded
 * message keeps the same layout when re-encoded.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AnchorLoginFail implements SocketCommand {
    public int reason;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The unsigned read keeps reason in 0–255, which fits back into the one byte that toStream
        // writes.
        reason = reader.readUnsignedByte();

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        dataWriter.writeByte(reason);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "Reason(B)=" + reason + " ";
        return result;
    }

    @Override
    public int getId() {
        return 40007;
    }

    @Override
    public String getName() {
        return "ShAnchorLoginFail";
    }
}
