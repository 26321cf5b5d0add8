/*
 * Holds 25 Sicbo statistics counters and maps them one to one onto a fixed payload of one Byte per
 * counter, with no count or header. fromStream and toStream walk the fields in one order, and
 * toString prints them in that order too. The order is the six marker counts, then big, small,
 * triple, even and odd, then the sums 4 through 17. Adding, removing or moving a field means
 * changing all three methods together, or every later value shifts onto the wrong field.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Wire position example: number1Count is byte 0, bigCount is byte 6, oddCount is byte 10,
 * point4Count is byte 11 and point17Count is byte 24, the last of 25.
 */
public class SicboStatistics implements SocketCommand {
	
	// Byte 记号牌1次数
	public int number1Count;
	
	// Byte 记号牌2次数
	public int number2Count;
	
	// Byte 记号牌3次数
	public int number3Count;
	
	// Byte 记号牌4次数
	public int number4Count;
	
	// Byte 记号牌5次数
	public int number5Count;
	
	// Byte 记号牌6次数
	public int number6Count;
	
	// Byte 大次数
	public int bigCount;
	
	// Byte 小次数
	public int smallCount;
	
	// Byte 围骰次数
	public int tripleCount;
	
	// Byte 双次数
	public int evenCount;
	
	// Byte 单次数
	public int oddCount;
	
	// Byte 点数4次数
	public int point4Count;
	
	// Byte 点数5次数
	public int point5Count;
	
	// Byte 点数6次数
	public int point6Count;
	
	// Byte 点数7次数
	public int point7Count;
	
	// Byte 点数8次数
	public int point8Count;
	
	// Byte 点数9次数
	public int point9Count;
	
	// Byte 点数10次数
	public int point10Count;
	
	// Byte 点数11次数
	public int point11Count;
	
	// Byte 点数12次数
	public int point12Count;
	
	// Byte 点数13次数
	public int point13Count;
	
	// Byte 点数14次数
	public int point14Count;
	
	// Byte 点数15次数
	public int point15Count;
	
	// Byte 点数16次数
	public int point16Count;
	
	// Byte 点数17次数
	public int point17Count;

	@Override
	public String getName() {
		return "SicboStatistics";
	}

	/**
	 * Returns 0 for this type, the same value SicboResult2 returns.
	 */
	@Override
	public int getId() {
		return 0x0;
	}

	/**
	 * Reads exactly 25 values with readUnsignedByte and overwrites every field. Nothing is
	 * validated, so each value the reader yields is stored as is.
	 */
	@Override
	public void fromStream(DataReader stream) throws IOException {
		number1Count = stream.readUnsignedByte();
		number2Count = stream.readUnsignedByte();
		number3Count = stream.readUnsignedByte();
		number4Count = stream.readUnsignedByte();
		number5Count = stream.readUnsignedByte();
		number6Count = stream.readUnsignedByte();
		bigCount = stream.readUnsignedByte();
		smallCount = stream.readUnsignedByte();
		tripleCount = stream.readUnsignedByte();
		evenCount = stream.readUnsignedByte();
		oddCount = stream.readUnsignedByte();
		// The sum counters begin at 4, right after the five bet-type counters; there are no fields
		// for sums 3 or 18.
		point4Count = stream.readUnsignedByte();
		point5Count = stream.readUnsignedByte();
		point6Count = stream.readUnsignedByte();
		point7Count = stream.readUnsignedByte();
		point8Count = stream.readUnsignedByte();
		point9Count = stream.readUnsignedByte();
		point10Count = stream.readUnsignedByte();
		point11Count = stream.readUnsignedByte();
		point12Count = stream.readUnsignedByte();
		point13Count = stream.readUnsignedByte();
		point14Count = stream.readUnsignedByte();
		point15Count = stream.readUnsignedByte();
		point16Count = stream.readUnsignedByte();
		point17Count = stream.readUnsignedByte();
	}

	/**
	 * Writes each field with writeByte in the order fromStream reads them, so a parsed message is
	 * written back with every value at its old offset. The counters are held as int but take one
	 * Byte each on the wire. They should stay within what readUnsignedByte can return (0 to 255)
	 * if they are to read back unchanged.
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeByte(number1Count);
		ds.writeByte(number2Count);
		ds.writeByte(number3Count);
		ds.writeByte(number4Count);
		ds.writeByte(number5Count);
		ds.writeByte(number6Count);
		ds.writeByte(bigCount);
		ds.writeByte(smallCount);
		ds.writeByte(tripleCount);
		ds.writeByte(evenCount);
		ds.writeByte(oddCount);
		ds.writeByte(point4Count);
		ds.writeByte(point5Count);
		ds.writeByte(point6Count);
		ds.writeByte(point7Count);
		ds.writeByte(point8Count);
		ds.writeByte(point9Count);
		ds.writeByte(point10Count);
		ds.writeByte(point11Count);
		ds.writeByte(point12Count);
		ds.writeByte(point13Count);
		ds.writeByte(point14Count);
		ds.writeByte(point15Count);
		ds.writeByte(point16Count);
		ds.writeByte(point17Count);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	/**
	 * Builds space-separated label=value pairs in which "(B)" marks a Byte field, for example
	 * "Number1Count(B)=3 Number2Count(B)=0 ...", with a trailing space after the last pair.
	 */
	@Override
	public String toString() {
		String s = "";
		s += "Number1Count(B)=" + number1Count + " ";
		s += "Number2Count(B)=" + number2Count + " ";
		s += "Number3Count(B)=" + number3Count + " ";
		s += "Number4Count(B)=" + number4Count + " ";
		s += "Number5Count(B)=" + number5Count + " ";
		s += "Number6Count(B)=" + number6Count + " ";
		s += "BigCount(B)=" + bigCount + " ";
		s += "SmallCount(B)=" + smallCount + " ";
		s += "TripleCount(B)=" + tripleCount + " ";
		s += "EvenCount(B)=" + evenCount + " ";
		s += "OddCount(B)=" + oddCount + " ";
		s += "Point4Count(B)=" + point4Count + " ";
		s += "Point5Count(B)=" + point5Count + " ";
		s += "Point6Count(B)=" + point6Count + " ";
		s += "Point7Count(B)=" + point7Count + " ";
		s += "Point8Count(B)=" + point8Count + " ";
		s += "Point9Count(B)=" + point9Count + " ";
		s += "Point10Count(B)=" + point10Count + " ";
		s += "Point11Count(B)=" + point11Count + " ";
		s += "Point12Count(B)=" + point12Count + " ";
		s += "Point13Count(B)=" + point13Count + " ";
		s += "Point14Count(B)=" + point14Count + " ";
		s += "Point15Count(B)=" + point15Count + " ";
		s += "Point16Count(B)=" + point16Count + " ";
		s += "Point17Count(B)=" + point17Count + " ";
		return s;
	}
}
