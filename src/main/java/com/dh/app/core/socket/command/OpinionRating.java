/*
 * Encodes a one-byte reason followed by a rating string, and reads and writes them in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class OpinionRating implements SocketCommand {
    /**
     * Reason is read with readUnsignedByte, so after decoding it holds 0 to 255; RateString
     * follows it directly on the wire.
     */
    public int Reason;
    public String RateString;

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "OpinionRating";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.Reason = reader.readUnsignedByte();
        this.RateString = reader.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        // Mirrors fromStream: the byte goes first and then the string, so the decoder finds the
        // reason before the text.
        writer.writeByte(this.Reason);
        writer.writeString(this.RateString);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        string = string + "Reason(B)=" + this.Reason + " ";
        string = string + "RateString(S)=" + this.RateString + " ";
        return string;
    }
}
