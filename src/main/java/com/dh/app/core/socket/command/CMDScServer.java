/*
 * Describes a server endpoint and two long values as a message: fromStream decodes IP, Port,
 * UTCOffset and System in that order, and toStream writes them in the same order. Inserting or
 * reordering a field in one method without the other breaks decoding.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScServer implements ICommand {

    public String IP;

    public int Port;

    public long UTCOffset;

    /**
     * Because this field is named System, it obscures java.lang.System inside the class, so any
     * code here that needs the JDK class must use its fully qualified name.
     */
    public long System;

    public void fromStream(DhDataInputStream stream) throws IOException {
        IP = stream.readString();
        Port = stream.readInt();
        UTCOffset = stream.readLong();
        System = stream.readLong();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        dos.writeString(IP);
        dos.writeInt(Port);
        dos.writeLong(UTCOffset);
        dos.writeLong(System);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("IP(S)=").append(this.IP).append(" ");
        result.append("Port(D)=").append(this.Port).append(" ");
        result.append("UTCOffset(Q)=").append(this.UTCOffset).append(" ");
        result.append("System(Q)=").append(this.System).append(" ");
        return result.toString();
    }

    public int getId() {
        return 0x7532;
    }

    public String getName() {
        return "ScServer";
    }
}
