/*
 * Encodes a host id as an unsigned short and an on/off flag as one unsigned byte, command id
 * 30017. toStream writes them in the same order fromStream reads them.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScGameRest implements SocketCommand {
    public int hostId;
    public int onOrOff;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        this.hostId = dataReader.readUnsignedShort();
        // The flag is kept as an int and passed through unchanged. Nothing here limits it to
        // particular values, so any byte from 0 to 255 read here is stored and later written back.
        this.onOrOff = dataReader.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        out.writeShort(this.hostId);
        out.writeByte(this.onOrOff);

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("HostID(W)=").append(this.hostId).append(" ");
        buffer.append("OnOrOff(B)=").append(this.onOrOff).append(" ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30017;
    }

    @Override
    public String getName() {
        return "ScGameRest";
    }
}
