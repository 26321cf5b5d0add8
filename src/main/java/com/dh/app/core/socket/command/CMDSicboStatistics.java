/*
 * Holds 25 counters, each read and written as one unsigned byte in a fixed order. The order is six
 * Number counters, then Big, Small, Triple, Even and Odd, then Point counters from 4 through 17.
 * fromStream, toStream and toString all list the fields in that same order. The serialized form is
 * 25 back-to-back byte values with no length prefix or separator. The id returned is 0.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//骰宝各项次数统计
public class CMDSicboStatistics implements ICommand {
    /**
     * Number1Count through Number6Count take the first six slots, positions 0 to 5.
     */
    public int Number1Count;
    public int Number2Count;
    public int Number3Count;
    public int Number4Count;
    public int Number5Count;
    public int Number6Count;
    /**
     * BigCount through OddCount fill positions 6 to 10, and the order Big, Small, Triple, Even,
     * Odd must stay identical in reads and writes.
     */
    public int BigCount;
    public int SmallCount;
    /**
     * TripleCount sits at position 8, between SmallCount and EvenCount.
     */
    public int TripleCount;
    public int EvenCount;
    public int OddCount;
    /**
     * The Point counters run from Point4Count at position 11 to Point17Count at position 24,
     * fourteen fields in all.
     */
    public int Point4Count;
    public int Point5Count;
    public int Point6Count;
    public int Point7Count;
    public int Point8Count;
    public int Point9Count;
    public int Point10Count;
    public int Point11Count;
    public int Point12Count;
    public int Point13Count;
    public int Point14Count;
    public int Point15Count;
    public int Point16Count;
    public int Point17Count;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // With no field count on the stream, dropping or adding one read shifts every later field.
        // For example, leaving out the Number2Count read would put the byte meant for Number2Count
        // into Number3Count and leave one byte unread after Point17Count.
        Number1Count = dhDataInputStream.readUnsignedByte();
			Number2Count = dhDataInputStream.readUnsignedByte();
			Number3Count = dhDataInputStream.readUnsignedByte();
			Number4Count = dhDataInputStream.readUnsignedByte();
			Number5Count = dhDataInputStream.readUnsignedByte();
			Number6Count = dhDataInputStream.readUnsignedByte();
			BigCount = dhDataInputStream.readUnsignedByte();
			SmallCount = dhDataInputStream.readUnsignedByte();
			TripleCount = dhDataInputStream.readUnsignedByte();
			EvenCount = dhDataInputStream.readUnsignedByte();
			OddCount = dhDataInputStream.readUnsignedByte();
			Point4Count = dhDataInputStream.readUnsignedByte();
			Point5Count = dhDataInputStream.readUnsignedByte();
			Point6Count = dhDataInputStream.readUnsignedByte();
			Point7Count = dhDataInputStream.readUnsignedByte();
			Point8Count = dhDataInputStream.readUnsignedByte();
			Point9Count = dhDataInputStream.readUnsignedByte();
			Point10Count = dhDataInputStream.readUnsignedByte();
			Point11Count = dhDataInputStream.readUnsignedByte();
			Point12Count = dhDataInputStream.readUnsignedByte();
			Point13Count = dhDataInputStream.readUnsignedByte();
			Point14Count = dhDataInputStream.readUnsignedByte();
			Point15Count = dhDataInputStream.readUnsignedByte();
			Point16Count = dhDataInputStream.readUnsignedByte();
			Point17Count = dhDataInputStream.readUnsignedByte();
    }

    /**
     * The writes here must match the reads in fromStream position for position. A field moved in
     * only one method still gives 25 values but silently swaps them on the reading side.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        // Each int counter is passed to writeByte, and the reading side takes the same slot back
        // with readUnsignedByte.
        dhDataOutputStream.writeByte(Number1Count);
        dhDataOutputStream.writeByte(Number2Count);
        dhDataOutputStream.writeByte(Number3Count);
        dhDataOutputStream.writeByte(Number4Count);
        dhDataOutputStream.writeByte(Number5Count);
        dhDataOutputStream.writeByte(Number6Count);
        dhDataOutputStream.writeByte(BigCount);
        dhDataOutputStream.writeByte(SmallCount);
        dhDataOutputStream.writeByte(TripleCount);
        dhDataOutputStream.writeByte(EvenCount);
        dhDataOutputStream.writeByte(OddCount);
        dhDataOutputStream.writeByte(Point4Count);
        dhDataOutputStream.writeByte(Point5Count);
        dhDataOutputStream.writeByte(Point6Count);
        dhDataOutputStream.writeByte(Point7Count);
        dhDataOutputStream.writeByte(Point8Count);
        dhDataOutputStream.writeByte(Point9Count);
        dhDataOutputStream.writeByte(Point10Count);
        dhDataOutputStream.writeByte(Point11Count);
        dhDataOutputStream.writeByte(Point12Count);
        dhDataOutputStream.writeByte(Point13Count);
        dhDataOutputStream.writeByte(Point14Count);
        dhDataOutputStream.writeByte(Point15Count);
        dhDataOutputStream.writeByte(Point16Count);
        dhDataOutputStream.writeByte(Point17Count);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        // Every entry is tagged (B) for its one-byte stream call and is followed by a space, so
        // the returned string ends with a trailing space.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Number1Count(B)=").append(Number1Count).append(" ");
        stringBuilder.append("Number2Count(B)=").append(Number2Count).append(" ");
        stringBuilder.append("Number3Count(B)=").append(Number3Count).append(" ");
        stringBuilder.append("Number4Count(B)=").append(Number4Count).append(" ");
        stringBuilder.append("Number5Count(B)=").append(Number5Count).append(" ");
        stringBuilder.append("Number6Count(B)=").append(Number6Count).append(" ");
        stringBuilder.append("BigCount(B)=").append(BigCount).append(" ");
        stringBuilder.append("SmallCount(B)=").append(SmallCount).append(" ");
        stringBuilder.append("TripleCount(B)=").append(TripleCount).append(" ");
        stringBuilder.append("EvenCount(B)=").append(EvenCount).append(" ");
        stringBuilder.append("OddCount(B)=").append(OddCount).append(" ");
        stringBuilder.append("Point4Count(B)=").append(Point4Count).append(" ");
        stringBuilder.append("Point5Count(B)=").append(Point5Count).append(" ");
        stringBuilder.append("Point6Count(B)=").append(Point6Count).append(" ");
        stringBuilder.append("Point7Count(B)=").append(Point7Count).append(" ");
        stringBuilder.append("Point8Count(B)=").append(Point8Count).append(" ");
        stringBuilder.append("Point9Count(B)=").append(Point9Count).append(" ");
        stringBuilder.append("Point10Count(B)=").append(Point10Count).append(" ");
        stringBuilder.append("Point11Count(B)=").append(Point11Count).append(" ");
        stringBuilder.append("Point12Count(B)=").append(Point12Count).append(" ");
        stringBuilder.append("Point13Count(B)=").append(Point13Count).append(" ");
        stringBuilder.append("Point14Count(B)=").append(Point14Count).append(" ");
        stringBuilder.append("Point15Count(B)=").append(Point15Count).append(" ");
        stringBuilder.append("Point16Count(B)=").append(Point16Count).append(" ");
        stringBuilder.append("Point17Count(B)=").append(Point17Count).append(" ");
        return stringBuilder.toString();
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "SicboStatistics";
    }
}
