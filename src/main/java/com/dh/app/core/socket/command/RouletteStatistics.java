/*
 * Carries a block of roulette counters: six counts for the big, small, even, odd, red and black
 * outcomes, then one count for each number from 0 to 36. fromStream fills all 43 public fields
 * from a DataReader, and toStream writes them back one byte each in the same order. toString
 * prints each field as a labelled pair. The reader and writer share no length prefix or field
 * tags, so a value's byte position alone decides which field it lands in.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Used as a plain data holder: callers read and set the fields directly, and no code here checks
 * that the counts add up or stay in any range.
 */
public class RouletteStatistics implements SocketCommand {
    public int bigCount;
    public int smallCount;
    public int evenCount;
    public int oddCount;
    public int redCount;
    public int blackCount;
    /**
     * There is one per-number field for each number from 0 through 36. Because each read takes one
     * byte, the field for number N sits at offset 6 + N in the payload, so point0Count is byte 6
     * and point36Count is byte 42.
     */
    public int point0Count;
    public int point1Count;
    public int point2Count;
    public int point3Count;
    public int point4Count;
    public int point5Count;
    public int point6Count;
    public int point7Count;
    public int point8Count;
    public int point9Count;
    public int point10Count;
    public int point11Count;
    public int point12Count;
    public int point13Count;
    public int point14Count;
    public int point15Count;
    public int point16Count;
    public int point17Count;
    public int point18Count;
    public int point19Count;
    public int point20Count;
    public int point21Count;
    public int point22Count;
    public int point23Count;
    public int point24Count;
    public int point25Count;
    public int point26Count;
    public int point27Count;
    public int point28Count;
    public int point29Count;
    public int point30Count;
    public int point31Count;
    public int point32Count;
    public int point33Count;
    public int point34Count;
    public int point35Count;
    public int point36Count;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        // Every value is read with readUnsignedByte, so each count arrives as a non-negative int
        // taken from one byte, and a count above 255 has no representation in this layout.
        bigCount = dataReader.readUnsignedByte();
        smallCount = dataReader.readUnsignedByte();
        evenCount = dataReader.readUnsignedByte();
        oddCount = dataReader.readUnsignedByte();
        redCount = dataReader.readUnsignedByte();
        blackCount = dataReader.readUnsignedByte();
        // These reads must match the writeByte calls in toStream one for one. Swapping two lines
        // here without the matching change there shifts every later count into the wrong field
        // instead of failing.
        point0Count = dataReader.readUnsignedByte();
        point1Count = dataReader.readUnsignedByte();
        point2Count = dataReader.readUnsignedByte();
        point3Count = dataReader.readUnsignedByte();
        point4Count = dataReader.readUnsignedByte();
        point5Count = dataReader.readUnsignedByte();
        point6Count = dataReader.readUnsignedByte();
        point7Count = dataReader.readUnsignedByte();
        point8Count = dataReader.readUnsignedByte();
        point9Count = dataReader.readUnsignedByte();
        point10Count = dataReader.readUnsignedByte();
        point11Count = dataReader.readUnsignedByte();
        point12Count = dataReader.readUnsignedByte();
        point13Count = dataReader.readUnsignedByte();
        point14Count = dataReader.readUnsignedByte();
        point15Count = dataReader.readUnsignedByte();
        point16Count = dataReader.readUnsignedByte();
        point17Count = dataReader.readUnsignedByte();
        point18Count = dataReader.readUnsignedByte();
        point19Count = dataReader.readUnsignedByte();
        point20Count = dataReader.readUnsignedByte();
        point21Count = dataReader.readUnsignedByte();
        point22Count = dataReader.readUnsignedByte();
        point23Count = dataReader.readUnsignedByte();
        point24Count = dataReader.readUnsignedByte();
        point25Count = dataReader.readUnsignedByte();
        point26Count = dataReader.readUnsignedByte();
        point27Count = dataReader.readUnsignedByte();
        point28Count = dataReader.readUnsignedByte();
        point29Count = dataReader.readUnsignedByte();
        point30Count = dataReader.readUnsignedByte();
        point31Count = dataReader.readUnsignedByte();
        point32Count = dataReader.readUnsignedByte();
        point33Count = dataReader.readUnsignedByte();
        point34Count = dataReader.readUnsignedByte();
        point35Count = dataReader.readUnsignedByte();
        // Nothing follows the last count, neither a length nor a terminator. After the 43rd byte
        // the reader is left at whatever comes next in the enclosing message.
        point36Count = dataReader.readUnsignedByte();

    }

    @Override
    public byte[] toStream() throws IOException {
        // Each call builds the payload in a fresh in-memory buffer, so repeated calls return
        // independent arrays.
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        // The six grouped counts are written in the same order fromStream reads them. A value read
        // back with readUnsignedByte only matches what was stored here when it lies in 0 to 255.
        out.writeByte(this.bigCount);
        out.writeByte(this.smallCount);
        out.writeByte(this.evenCount);
        out.writeByte(this.oddCount);
        out.writeByte(this.redCount);
        out.writeByte(this.blackCount);
        // Per-number counts follow, from 0 up to 36. If each writeByte emits one byte, the result
        // is 43 bytes long; a table where every count is zero then yields 43 zero bytes.
        out.writeByte(this.point0Count);
        out.writeByte(this.point1Count);
        out.writeByte(this.point2Count);
        out.writeByte(this.point3Count);
        out.writeByte(this.point4Count);
        out.writeByte(this.point5Count);
        out.writeByte(this.point6Count);
        out.writeByte(this.point7Count);
        out.writeByte(this.point8Count);
        out.writeByte(this.point9Count);
        out.writeByte(this.point10Count);
        out.writeByte(this.point11Count);
        out.writeByte(this.point12Count);
        out.writeByte(this.point13Count);
        out.writeByte(this.point14Count);
        out.writeByte(this.point15Count);
        out.writeByte(this.point16Count);
        out.writeByte(this.point17Count);
        out.writeByte(this.point18Count);
        out.writeByte(this.point19Count);
        out.writeByte(this.point20Count);
        out.writeByte(this.point21Count);
        out.writeByte(this.point22Count);
        out.writeByte(this.point23Count);
        out.writeByte(this.point24Count);
        out.writeByte(this.point25Count);
        out.writeByte(this.point26Count);
        out.writeByte(this.point27Count);
        out.writeByte(this.point28Count);
        out.writeByte(this.point29Count);
        out.writeByte(this.point30Count);
        out.writeByte(this.point31Count);
        out.writeByte(this.point32Count);
        out.writeByte(this.point33Count);
        out.writeByte(this.point34Count);
        out.writeByte(this.point35Count);
        out.writeByte(this.point36Count);

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // Each entry is a label, the value and a trailing space, in wire order. The (B) tag in
        // every label matches the single-byte read that fromStream uses for that field.
        buffer.append("BigCount(B)=").append(this.bigCount).append(" ");
        buffer.append("SmallCount(B)=").append(this.smallCount).append(" ");
        buffer.append("EvenCount(B)=").append(this.evenCount).append(" ");
        buffer.append("OddCount(B)=").append(this.oddCount).append(" ");
        buffer.append("RedCount(B)=").append(this.redCount).append(" ");
        buffer.append("BlackCount(B)=").append(this.blackCount).append(" ");
        buffer.append("Point0Count(B)=").append(this.point0Count).append(" ");
        buffer.append("Point1Count(B)=").append(this.point1Count).append(" ");
        buffer.append("Point2Count(B)=").append(this.point2Count).append(" ");
        buffer.append("Point3Count(B)=").append(this.point3Count).append(" ");
        buffer.append("Point4Count(B)=").append(this.point4Count).append(" ");
        buffer.append("Point5Count(B)=").append(this.point5Count).append(" ");
        buffer.append("Point6Count(B)=").append(this.point6Count).append(" ");
        buffer.append("Point7Count(B)=").append(this.point7Count).append(" ");
        buffer.append("Point8Count(B)=").append(this.point8Count).append(" ");
        buffer.append("Point9Count(B)=").append(this.point9Count).append(" ");
        buffer.append("Point10Count(B)=").append(this.point10Count).append(" ");
        buffer.append("Point11Count(B)=").append(this.point11Count).append(" ");
        buffer.append("Point12Count(B)=").append(this.point12Count).append(" ");
        buffer.append("Point13Count(B)=").append(this.point13Count).append(" ");
        buffer.append("Point14Count(B)=").append(this.point14Count).append(" ");
        buffer.append("Point15Count(B)=").append(this.point15Count).append(" ");
        buffer.append("Point16Count(B)=").append(this.point16Count).append(" ");
        buffer.append("Point17Count(B)=").append(this.point17Count).append(" ");
        buffer.append("Point18Count(B)=").append(this.point18Count).append(" ");
        buffer.append("Point19Count(B)=").append(this.point19Count).append(" ");
        buffer.append("Point20Count(B)=").append(this.point20Count).append(" ");
        buffer.append("Point21Count(B)=").append(this.point21Count).append(" ");
        buffer.append("Point22Count(B)=").append(this.point22Count).append(" ");
        buffer.append("Point23Count(B)=").append(this.point23Count).append(" ");
        buffer.append("Point24Count(B)=").append(this.point24Count).append(" ");
        buffer.append("Point25Count(B)=").append(this.point25Count).append(" ");
        buffer.append("Point26Count(B)=").append(this.point26Count).append(" ");
        buffer.append("Point27Count(B)=").append(this.point27Count).append(" ");
        buffer.append("Point28Count(B)=").append(this.point28Count).append(" ");
        buffer.append("Point29Count(B)=").append(this.point29Count).append(" ");
        buffer.append("Point30Count(B)=").append(this.point30Count).append(" ");
        buffer.append("Point31Count(B)=").append(this.point31Count).append(" ");
        buffer.append("Point32Count(B)=").append(this.point32Count).append(" ");
        buffer.append("Point33Count(B)=").append(this.point33Count).append(" ");
        buffer.append("Point34Count(B)=").append(this.point34Count).append(" ");
        buffer.append("Point35Count(B)=").append(this.point35Count).append(" ");
        buffer.append("Point36Count(B)=").append(this.point36Count).append(" ");

        // Every append adds a space after its value, so the string ends with a space after the
        // last pair, Point36Count(B)=n.
        return buffer.toString();
    }

    @Override
    public int getId() {
        // Returns 0 rather than a number in the 30000 range like the Sc commands alongside it.
        // BallStatistics also returns 0, so this id alone does not tell the two apart.
        return 0;
    }

    @Override
    public String getName() {
        // The name is the class name written out as a literal, so renaming the class does not
        // change it.
        return "RouletteStatistics";
    }
}
