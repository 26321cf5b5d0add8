/*
 * Carries a list of dealer IDs as a one-byte count followed by that many 4-byte ints, sent under
 * command ID 45033.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HsAnchorLoginCommand implements SocketCommand {
    public ArrayList<Integer> dealerIds;

    /**
     * Always builds a new list, so a count of zero yields an empty list rather than null; at most
     * 255 IDs can be read.
     */
    @Override
    public void fromStream(DataReader stream) throws IOException {
        int dealerIdSize = stream.readUnsignedByte();
        this.dealerIds = new ArrayList<>();

        for (int i = 0; i < dealerIdSize; i++) {
            this.dealerIds.add(stream.readInt());
        }
    }

    /**
     * dealerIds must be set before this or toString runs; the count is one byte, so it matches the
     * list only up to 255 entries.
     */
    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);

        writer.writeByte(this.dealerIds.size());

        for (Integer dealerId : this.dealerIds) {
            writer.writeInt(dealerId);
        }

        return os.toByteArray();
    }

    @Override
    public int getId() {
        return 45033;
    }

    @Override
    public String getName() {
        return "HsAnchorLogin";
    }

    @Override
    public String toString() {
        String text = "";
        text += "DealerID_size(B)=" + this.dealerIds.size() + " ";
        text += "DealerID(D)=[" + ListJoiner.join(this.dealerIds, ", ") + "] ";
        return text;
    }
}
