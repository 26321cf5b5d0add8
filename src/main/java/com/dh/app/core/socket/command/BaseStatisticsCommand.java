/*
 * Holds a date range and a draw-number range and moves them between objects and bytes. fromStream
 * reads two longs and then two ints, and toStream writes them in that same order into a fresh
 * buffer, so both methods must change together. LotteryStatisticsCommand reads and writes this
 * block at the front of its own payload.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BaseStatisticsCommand implements SocketCommand {
    // 开始日期
    public long fromDate;
    // 结束日期
    public long toDate;
    // 开始期号
    public int fromDrawNumber;
    // 结束期号
    public int toDrawNumber;

    @Override
    public int getId() {
        // Returns 0, while every other command shown here returns an id above 50000.
        return 0;
    }

    @Override
    public String getName() {
        return "BaseStatistics";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The stream carries no field tags, so this read order is the only thing that maps bytes
        // to fields; it must mirror toStream.
        this.fromDate = reader.readLong();
        this.toDate = reader.readLong();
        this.fromDrawNumber = reader.readInt();
        this.toDrawNumber = reader.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeLong(this.fromDate);
        writer.writeLong(this.toDate);
        writer.writeInt(this.fromDrawNumber);
        writer.writeInt(this.toDrawNumber);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        // The letter in each label names the wire read used: Q for readLong and D for readInt.
        str += "FromDate(Q)=" + this.fromDate + " ";
        str += "ToDate(Q)=" + this.toDate + " ";
        str += "FromDrawNumber(D)=" + this.fromDrawNumber + " ";
        str += "ToDrawNumber(D)=" + this.toDrawNumber + " ";
        return str;
    }
}
