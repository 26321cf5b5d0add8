/*
 * Carries a single host ID as a 2-byte unsigned value, forming a 2-byte body sent under command ID
 * 45022.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HsAudienceCommand implements SocketCommand {
    public int hostId;

    /**
     * The value is read unsigned, so it ranges from 0 to 65535.
     */
    @Override
    public void fromStream(DataReader stream) throws IOException {
        this.hostId = stream.readUnsignedShort();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);

        writer.writeShort(this.hostId);

        return os.toByteArray();
    }

    @Override
    public int getId() {
        return 45022;
    }

    @Override
    public String getName() {
        return "HsAudience";
    }

    @Override
    public String toString() {
        String text = "";
        text += "HostID(W)=" + this.hostId + " ";
        return text;
    }
}
