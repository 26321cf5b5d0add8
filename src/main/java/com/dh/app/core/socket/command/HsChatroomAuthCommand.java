/*
 * Carries a host ID, a dealer ID and a user type as three 4-byte ints, a 12-byte body sent under
 * command ID 45031; fromStream and toStream use the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HsChatroomAuthCommand implements SocketCommand {
    public int hostId;
    public int dealerId;
    public int userType;

    /**
     * Here the host ID is a full 4-byte int, while several other commands read it as a 2-byte
     * field, so the widths must not be mixed between classes.
     */
    @Override
    public void fromStream(DataReader stream) throws IOException {
        this.hostId = stream.readInt();
        this.dealerId = stream.readInt();
        this.userType = stream.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);

        writer.writeInt(this.hostId);
        writer.writeInt(this.dealerId);
        writer.writeInt(this.userType);

        return os.toByteArray();
    }

    @Override
    public int getId() {
        return 45031;
    }

    @Override
    public String getName() {
        return "HsChatroomAuth";
    }

    @Override
    public String toString() {
        String text = "";
        text += "HostId(D)=" + this.hostId + " ";
        text += "DealerId(D)=" + this.dealerId + " ";
        text += "UserType(D)=" + this.userType + " ";
        return text;
    }
}
