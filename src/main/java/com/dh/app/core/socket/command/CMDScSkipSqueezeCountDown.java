/*
 * Carries only a host identifier, which toStream encodes as one short and fromStream decodes as
 * unsigned, so the body has the same layout as the shuffle command and only getId separates them.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScSkipSqueezeCountDown implements ICommand {

    public int HostID;

    public void fromStream(DhDataInputStream stream) throws IOException {
        HostID = stream.readUnsignedShort();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        dos.writeShort(HostID);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("HostID(W)=").append(this.HostID).append(" ");
        return result.toString();
    }

    /**
     * Returns this command's fixed identifier; other commands send the same HostID-only payload,
     * so this value is what distinguishes it.
     */
    public int getId() {
        return 0x7556;
    }

    public String getName() {
        return "ScSkipSqueezeCountDown";
    }
}
