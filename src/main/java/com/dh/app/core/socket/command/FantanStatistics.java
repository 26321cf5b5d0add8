/*
 * Six small fantan statistics counters, each carried as a single byte: the four point counts, then
 * the odd count, then the even count. fromStream reads them as unsigned bytes, and toStream writes
 * them with writeByte in the same order. The result is a fixed six-item payload with no header.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FantanStatistics implements SocketCommand{

	public int point1Count;
	public int point2Count;
	public int point3Count;
	public int point4Count;
	public int oddCount;
	public int evenCount;
	
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "FantanStatistics";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		// Unsigned reads keep each count within 0–255, so a count byte of 255 comes back as 255
		// instead of -1.
		this.point1Count = stream.readUnsignedByte();
		this.point2Count = stream.readUnsignedByte();
		this.point3Count = stream.readUnsignedByte();
		this.point4Count = stream.readUnsignedByte();
		this.oddCount = stream.readUnsignedByte();
		this.evenCount = stream.readUnsignedByte();		
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		// The order here must stay identical to fromStream; swapping oddCount and evenCount, for
		// example, would make a peer read the odd count as even.
		stream.writeByte(this.point1Count);
		stream.writeByte(this.point2Count);
		stream.writeByte(this.point3Count);
		stream.writeByte(this.point4Count);
		stream.writeByte(this.oddCount);
		stream.writeByte(this.evenCount);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString() {
		String str = "";
		str += "Point1Count(B)=" + this.point1Count + " ";
		str += "Point2Count(B)=" + this.point2Count + " ";
		str += "Point3Count(B)=" + this.point3Count + " ";
		str += "Point4Count(B)=" + this.point4Count + " ";
		str += "OddCount(B)=" + this.oddCount + " ";
		str += "EvenCount(B)=" + this.evenCount + " ";
		return str;
	}
}
