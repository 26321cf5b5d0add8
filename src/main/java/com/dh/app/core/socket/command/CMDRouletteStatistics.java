/*
 * Holds 43 one-byte counters: six for outcome groups and one for each of points 0 to 36.
 * fromStream and toStream visit them in one identical fixed order with no count or separator. The
 * body is therefore always 43 bytes, and each field's position is its only identification.
 * toString lists the same fields in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDRouletteStatistics implements ICommand {
   /**
    * The six group counters come first in the encoding, at byte offsets 0 through 5, in the
    * declared order BigCount, SmallCount, EvenCount, OddCount, RedCount, BlackCount.
    */
   public int BigCount;
   public int SmallCount;
   public int EvenCount;
   public int OddCount;
   public int RedCount;
   public int BlackCount;
   /**
    * The 37 point counters run from Point0Count to Point36Count. PointNCount sits at byte offset 6
    * + N, so Point17Count is byte 23 and Point36Count is the last byte, 42.
    */
   public int Point0Count;
   public int Point1Count;
   public int Point2Count;
   public int Point3Count;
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
   public int Point18Count;
   public int Point19Count;
   public int Point20Count;
   public int Point21Count;
   public int Point22Count;
   public int Point23Count;
   public int Point24Count;
   public int Point25Count;
   public int Point26Count;
   public int Point27Count;
   public int Point28Count;
   public int Point29Count;
   public int Point30Count;
   public int Point31Count;
   public int Point32Count;
   public int Point33Count;
   public int Point34Count;
   public int Point35Count;
   public int Point36Count;

   /**
    * Assumes the stream is positioned at the first counter. It reads exactly 43 bytes and leaves
    * the stream just after the last one.
    */
   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      // Every counter is read with readUnsignedByte, one byte each. Reordering, inserting or
      // dropping a line here shifts every later counter, so the same change must be made in
      // toStream and toString.
      this.BigCount = stream.readUnsignedByte();
      this.SmallCount = stream.readUnsignedByte();
      this.EvenCount = stream.readUnsignedByte();
      this.OddCount = stream.readUnsignedByte();
      this.RedCount = stream.readUnsignedByte();
      this.BlackCount = stream.readUnsignedByte();
      // Point counters begin after the six group bytes; Point0Count is byte 6.
      this.Point0Count = stream.readUnsignedByte();
      this.Point1Count = stream.readUnsignedByte();
      this.Point2Count = stream.readUnsignedByte();
      this.Point3Count = stream.readUnsignedByte();
      this.Point4Count = stream.readUnsignedByte();
      this.Point5Count = stream.readUnsignedByte();
      this.Point6Count = stream.readUnsignedByte();
      this.Point7Count = stream.readUnsignedByte();
      this.Point8Count = stream.readUnsignedByte();
      this.Point9Count = stream.readUnsignedByte();
      this.Point10Count = stream.readUnsignedByte();
      this.Point11Count = stream.readUnsignedByte();
      this.Point12Count = stream.readUnsignedByte();
      this.Point13Count = stream.readUnsignedByte();
      this.Point14Count = stream.readUnsignedByte();
      this.Point15Count = stream.readUnsignedByte();
      this.Point16Count = stream.readUnsignedByte();
      this.Point17Count = stream.readUnsignedByte();
      this.Point18Count = stream.readUnsignedByte();
      this.Point19Count = stream.readUnsignedByte();
      this.Point20Count = stream.readUnsignedByte();
      this.Point21Count = stream.readUnsignedByte();
      this.Point22Count = stream.readUnsignedByte();
      this.Point23Count = stream.readUnsignedByte();
      this.Point24Count = stream.readUnsignedByte();
      this.Point25Count = stream.readUnsignedByte();
      this.Point26Count = stream.readUnsignedByte();
      this.Point27Count = stream.readUnsignedByte();
      this.Point28Count = stream.readUnsignedByte();
      this.Point29Count = stream.readUnsignedByte();
      this.Point30Count = stream.readUnsignedByte();
      this.Point31Count = stream.readUnsignedByte();
      this.Point32Count = stream.readUnsignedByte();
      this.Point33Count = stream.readUnsignedByte();
      this.Point34Count = stream.readUnsignedByte();
      this.Point35Count = stream.readUnsignedByte();
      // Point36Count consumes the 43rd byte, which ends this structure. Any data after it on the
      // stream is left for the caller.
      this.Point36Count = stream.readUnsignedByte();
   }

   @Override
   public byte[] toStream() throws IOException {
      // Each call gets a fresh ByteArrayOutputStream, so each invocation returns a new array and
      // no state is kept between calls.
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      // Each counter is written with writeByte, one byte each, mirroring fromStream line for line.
      // Values should stay within one unsigned byte's range to read back unchanged.
      dps.writeByte(this.BigCount);
      dps.writeByte(this.SmallCount);
      dps.writeByte(this.EvenCount);
      dps.writeByte(this.OddCount);
      dps.writeByte(this.RedCount);
      dps.writeByte(this.BlackCount);
      // The point counters follow the six group counters exactly as in fromStream, from
      // Point0Count to Point36Count in ascending order.
      dps.writeByte(this.Point0Count);
      dps.writeByte(this.Point1Count);
      dps.writeByte(this.Point2Count);
      dps.writeByte(this.Point3Count);
      dps.writeByte(this.Point4Count);
      dps.writeByte(this.Point5Count);
      dps.writeByte(this.Point6Count);
      dps.writeByte(this.Point7Count);
      dps.writeByte(this.Point8Count);
      dps.writeByte(this.Point9Count);
      dps.writeByte(this.Point10Count);
      dps.writeByte(this.Point11Count);
      dps.writeByte(this.Point12Count);
      dps.writeByte(this.Point13Count);
      dps.writeByte(this.Point14Count);
      dps.writeByte(this.Point15Count);
      dps.writeByte(this.Point16Count);
      dps.writeByte(this.Point17Count);
      dps.writeByte(this.Point18Count);
      dps.writeByte(this.Point19Count);
      dps.writeByte(this.Point20Count);
      dps.writeByte(this.Point21Count);
      dps.writeByte(this.Point22Count);
      dps.writeByte(this.Point23Count);
      dps.writeByte(this.Point24Count);
      dps.writeByte(this.Point25Count);
      dps.writeByte(this.Point26Count);
      dps.writeByte(this.Point27Count);
      dps.writeByte(this.Point28Count);
      dps.writeByte(this.Point29Count);
      dps.writeByte(this.Point30Count);
      dps.writeByte(this.Point31Count);
      dps.writeByte(this.Point32Count);
      dps.writeByte(this.Point33Count);
      dps.writeByte(this.Point34Count);
      dps.writeByte(this.Point35Count);
      // Writing stops after Point36Count, so the returned array holds 43 bytes with nothing
      // appended after the last counter.
      dps.writeByte(this.Point36Count);
      return bs.toByteArray();
   }

   /**
    * Builds the text by appending a label and value for each counter, each followed by one space,
    * in encoding order. The output therefore ends with a trailing space.
    */
   public String toString() {
      String result = "";
      // Each label repeats its field name. The six group counters print first, then the 37 point
      // counters.
      result = result + "BigCount(B)=" + this.BigCount + " ";
      result = result + "SmallCount(B)=" + this.SmallCount + " ";
      result = result + "EvenCount(B)=" + this.EvenCount + " ";
      result = result + "OddCount(B)=" + this.OddCount + " ";
      result = result + "RedCount(B)=" + this.RedCount + " ";
      result = result + "BlackCount(B)=" + this.BlackCount + " ";
      // Point counters print from 0 upward. For example, a value of 3 in Point17Count appears as
      // Point17Count(B)=3 followed by a space.
      result = result + "Point0Count(B)=" + this.Point0Count + " ";
      result = result + "Point1Count(B)=" + this.Point1Count + " ";
      result = result + "Point2Count(B)=" + this.Point2Count + " ";
      result = result + "Point3Count(B)=" + this.Point3Count + " ";
      result = result + "Point4Count(B)=" + this.Point4Count + " ";
      result = result + "Point5Count(B)=" + this.Point5Count + " ";
      result = result + "Point6Count(B)=" + this.Point6Count + " ";
      result = result + "Point7Count(B)=" + this.Point7Count + " ";
      result = result + "Point8Count(B)=" + this.Point8Count + " ";
      result = result + "Point9Count(B)=" + this.Point9Count + " ";
      result = result + "Point10Count(B)=" + this.Point10Count + " ";
      result = result + "Point11Count(B)=" + this.Point11Count + " ";
      result = result + "Point12Count(B)=" + this.Point12Count + " ";
      result = result + "Point13Count(B)=" + this.Point13Count + " ";
      result = result + "Point14Count(B)=" + this.Point14Count + " ";
      result = result + "Point15Count(B)=" + this.Point15Count + " ";
      result = result + "Point16Count(B)=" + this.Point16Count + " ";
      result = result + "Point17Count(B)=" + this.Point17Count + " ";
      result = result + "Point18Count(B)=" + this.Point18Count + " ";
      result = result + "Point19Count(B)=" + this.Point19Count + " ";
      result = result + "Point20Count(B)=" + this.Point20Count + " ";
      result = result + "Point21Count(B)=" + this.Point21Count + " ";
      result = result + "Point22Count(B)=" + this.Point22Count + " ";
      result = result + "Point23Count(B)=" + this.Point23Count + " ";
      result = result + "Point24Count(B)=" + this.Point24Count + " ";
      result = result + "Point25Count(B)=" + this.Point25Count + " ";
      result = result + "Point26Count(B)=" + this.Point26Count + " ";
      result = result + "Point27Count(B)=" + this.Point27Count + " ";
      result = result + "Point28Count(B)=" + this.Point28Count + " ";
      result = result + "Point29Count(B)=" + this.Point29Count + " ";
      result = result + "Point30Count(B)=" + this.Point30Count + " ";
      result = result + "Point31Count(B)=" + this.Point31Count + " ";
      result = result + "Point32Count(B)=" + this.Point32Count + " ";
      result = result + "Point33Count(B)=" + this.Point33Count + " ";
      result = result + "Point34Count(B)=" + this.Point34Count + " ";
      result = result + "Point35Count(B)=" + this.Point35Count + " ";
      result = result + "Point36Count(B)=" + this.Point36Count + " ";
      return result;
   }

   /**
    * Returns 0 for this structure, as CMDRoom and CMDRoulette do, whereas the Ps and Sc commands
    * here return their own numbers.
    */
   @Override
   public int getId() {
      return 0;
   }

   @Override
   public String getName() {
      return "RouletteStatistics";
   }
}
