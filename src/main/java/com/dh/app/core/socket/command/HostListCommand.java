/*
 * Decodes and encodes a list of HostWithSettingCommand entries for command 50012, with a one-byte
 * count in front. fromStream creates each entry and lets it read its own fields from the shared
 * reader, and toStream appends each entry's serialized bytes after the count, in list order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HostListCommand implements SocketCommand {
    // 荷官及投注限红
    public ArrayList<HostWithSettingCommand> hosts;

    @Override
    public int getId() {
        return 50012;
    }

    @Override
    public String getName() {
        return "SpHostList";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // Read as an unsigned byte, so the count is 0 to 255; with 0 the loop is skipped and hosts
        // is an empty list.
        int hostSize = reader.readUnsignedByte();
        this.hosts = new ArrayList<HostWithSettingCommand>();
        for (int i = 0 ; i < hostSize; ++i) {
            this.hosts.add(new HostWithSettingCommand());
            // Each nested entry consumes only its own bytes, so the next iteration begins at the
            // following entry.
            this.hosts.get(i).fromStream(reader);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        // hosts must already be set, as toString also assumes. At most 255 entries fit the single
        // count byte that the reader expects.
        writer.writeByte(this.hosts.size());
        for (HostWithSettingCommand host : hosts) {
            byte[] buf = host.toStream();
            writer.writeBytes(buf, 0, buf.length);
        }
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Host_size(B)=" + this.hosts.size() + " ";
        str += "Host(CMDHostWithSetting)=[" + ListJoiner.join(this.hosts, ", ") + "] ";
        return str;
    }
}
