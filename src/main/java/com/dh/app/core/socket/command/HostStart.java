/*
 * Carries a table identifier as a single short field. fromStream reads it and toStream writes it
 * back in the same single-field layout, and getId returns 45001.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HostStart implements SocketCommand {
    public int tableId;                       // uint16

    @Override
    public void fromStream(DataReader r) throws IOException {
        // This is the only read, so exactly one short is consumed and the reader is left at the
        // next field or message.
        tableId = r.readUnsignedShort();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        w.writeShort(tableId);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "tableID(W)=" + tableId + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45001;
    }

    @Override
    public String getName() {
        return "HsHostStart";
    }
}
