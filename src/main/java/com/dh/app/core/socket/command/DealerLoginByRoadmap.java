/*
 * Carries a host identifier and a dealer identifier as one fixed record: a short host field
 * followed by an int dealer field. Both fromStream and toStream use that order, and getId returns
 * 45025.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DealerLoginByRoadmap implements SocketCommand {
    public int hostId;                       // uint16
    public int dealerId;                       // uint32

    @Override
    public void fromStream(DataReader r) throws IOException {
        hostId = r.readUnsignedShort();
        dealerId = r.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        // The write order has to match fromStream, which reads the short before the int. Swapping
        // them would shift every later byte for the reader.
        w.writeShort(hostId);
        w.writeInt(dealerId);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "HostID(W)=" + hostId + " ";
        result += "DealerID(D)=" + dealerId + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45025;
    }

    @Override
    public String getName() {
        return "HsDealerLoginByRoadmap";
    }
}
