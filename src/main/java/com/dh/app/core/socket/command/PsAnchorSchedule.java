/*
 * Command with id 55070 that carries a host id and a date string, encoded in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PsAnchorSchedule implements SocketCommand {
    public int hostId;
    public String date;

    @Override
    public int getId() {
        return 55070;
    }

    @Override
    public String getName() {
        return "PsAnchorSchedule";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // hostId is read as an unsigned short, giving 0 to 65535, and the date string follows it.
        // toStream writes the same two fields with writeShort and writeString.
        this.hostId = reader.readUnsignedShort();
        this.date = reader.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeShort(this.hostId);
        writer.writeString(this.date);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        // W tags the short-sized field and S tags the string.
        string = string + "HostID(W)=" + this.hostId + " ";
        string = string + "Date(S)=" + this.date + " ";
        return string;
    }
}
