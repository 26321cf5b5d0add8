/*
 * Pairs a host identifier with a game count: fromStream reads HostID as an unsigned short and then
 * GameCount as an int, and toStream writes them in the same order, which any change to either
 * method must preserve.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScShuffleEnd implements ICommand {

    public int HostID;

    public int GameCount;

    public void fromStream(DhDataInputStream stream) throws IOException {
        HostID = stream.readUnsignedShort();
        GameCount = stream.readInt();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        // HostID goes out through writeShort although the field is an int, so only values in the
        // range that readUnsignedShort yields come back unchanged.
        dos.writeShort(HostID);
        dos.writeInt(GameCount);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("HostID(W)=").append(this.HostID).append(" ");
        result.append("GameCount(D)=").append(this.GameCount).append(" ");
        return result.toString();
    }

    public int getId() {
        return 0x753b;
    }

    public String getName() {
        return "ScShuffleEnd";
    }
}
