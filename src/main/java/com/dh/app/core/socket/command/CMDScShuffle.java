/*
 * Carries one host identifier: fromStream reads HostID with readUnsignedShort and toStream writes
 * it with writeShort, so the int field travels as a short on the wire.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScShuffle implements ICommand {

    public int HostID;

    public void fromStream(DhDataInputStream stream) throws IOException {
        HostID = stream.readUnsignedShort();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        // Keep HostID within the range that readUnsignedShort returns, or the value decoded on the
        // other side will not equal the one written.
        dos.writeShort(HostID);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("HostID(W)=").append(this.HostID).append(" ");
        return result.toString();
    }

    public int getId() {
        return 0x753a;
    }

    public String getName() {
        return "ScShuffle";
    }
}
