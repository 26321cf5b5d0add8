/*
 * Decodes and encodes a host id followed by a list of Dealer records, command id 30012. fromStream
 * reads an unsigned-short host id, a one-byte count, then that many Dealer entries, each parsing
 * its own bytes from the shared reader. toStream emits the same sequence from the public fields.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScAnchorLogin implements SocketCommand {
    public int hostId;
    public ArrayList<Dealer> anchors;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        this.hostId = dataReader.readUnsignedShort();
        int anchors_size = dataReader.readUnsignedByte();
        anchors = new ArrayList<Dealer>();
        // The count comes before the entries and no entry carries its own length, so each Dealer
        // must consume exactly its own bytes. A count of 2 parses two Dealers back to back, and a
        // count of 0 leaves anchors empty rather than null.
        for (int i = 0; i < anchors_size; i++) {
            anchors.add(new Dealer());
            anchors.get(i).fromStream(dataReader);
        }

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        out.writeShort(this.hostId);
        // anchors must be non-null here and in toString. Its size is written as one byte, matching
        // the unsigned byte that fromStream reads.
        out.writeByte(this.anchors.size());
        for (Dealer elem : anchors) {
            byte[] bytes = elem.toStream();
            out.writeBytes(bytes, 0, bytes.length);
        }

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("HostID(W)=").append(this.hostId).append(" ");
        buffer.append("Anchor_size(B)=").append(this.anchors.size()).append(" ");
        buffer.append("Anchor(CMDDealer)=[").append(ListJoiner.join(this.anchors, ", ")).append("] ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30012;
    }

    @Override
    public String getName() {
        return "ScAnchorLogin";
    }
}
