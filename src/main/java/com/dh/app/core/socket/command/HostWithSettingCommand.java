/*
 * Carries a host ID and a setting, each as a 2-byte unsigned field, so the body is 4 bytes and
 * toString tags both with (W).
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HostWithSettingCommand implements SocketCommand {
    public int hostId;
    public int setting;

    /**
     * Both reads are unsigned and give values from 0 to 65535; toStream writes the two fields back
     * in the same order.
     */
    @Override
    public void fromStream(DataReader stream) throws IOException {
        hostId = stream.readUnsignedShort();
        setting = stream.readUnsignedShort();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);

        writer.writeShort(hostId);
        writer.writeShort(setting);

        return os.toByteArray();
    }

    @Override
    public String toString() {
        String text = "";
        text += "HostID(W)=" + hostId + " ";
        text += "Setting(W)=" + setting + " ";
        return text;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "HostWithSetting";
    }
}
