/*
 * Carries a host id and a nested MoneywheelStatistics block for command 50082. The id is a 2-byte
 * unsigned value, and the block follows inline and reads and writes its own fields.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MoneywheelStatisticsCommand implements SocketCommand {
    // 荷官编号
    public int hostId;
    // 统计数据
    public MoneywheelStatistics statistics;

    @Override
    public int getId() {
        return 50082;
    }

    @Override
    public String getName() {
        return "SpMoneywheelStatistics";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // readUnsignedShort gives 0 to 65535, so hostId is kept in an int. toStream writes it back
        // with writeShort, so it should stay in that range.
        this.hostId = reader.readUnsignedShort();
        this.statistics = new MoneywheelStatistics();
        // The nested statistics read their own fields from the same reader, starting right after
        // the 2-byte id.
        this.statistics.fromStream(reader);
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeShort(this.hostId);
        byte[] buf = this.statistics.toStream();
        // statistics must be non-null. Its bytes are appended with no length, matching how
        // fromStream lets it read itself.
        writer.writeBytes(buf, 0, buf.length);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "HostID(W)=" + this.hostId + " ";
        str += "Statistics(CMDMoneywheelStatistics)=" + this.statistics + " ";
        return str;
    }
}
