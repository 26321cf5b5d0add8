/*
 * Carries six counters that are each read with readUnsignedByte and written with writeByte, in a
 * fixed order. The encoded form has no tags or length, so the position of each byte alone decides
 * which counter it fills.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDFantanStatistics implements ICommand
{
		/**
		 * Each counter comes from a single unsigned byte, so only values a one-byte read can yield
		 * survive a write and read back unchanged.
		 */
		public int Point1Count;
		public int Point2Count;
		public int Point3Count;
		public int Point4Count;
		public int OddCount;
		public int EvenCount;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// The read order here must match the write order in toStream; swapping any two lines
			// would silently assign counts to the wrong fields.
			this.Point1Count = stream.readUnsignedByte();
			this.Point2Count = stream.readUnsignedByte();
			this.Point3Count = stream.readUnsignedByte();
			this.Point4Count = stream.readUnsignedByte();
			this.OddCount = stream.readUnsignedByte();
			this.EvenCount = stream.readUnsignedByte();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeByte(this.Point1Count);
			stream.writeByte(this.Point2Count);
			stream.writeByte(this.Point3Count);
			stream.writeByte(this.Point4Count);
			stream.writeByte(this.OddCount);
			stream.writeByte(this.EvenCount);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The letter in parentheses in each label matches the stream call used for that field:
			// B for the byte reads and writes here.
			result += "Point1Count(B)=" + this.Point1Count + " ";
			result += "Point2Count(B)=" + this.Point2Count + " ";
			result += "Point3Count(B)=" + this.Point3Count + " ";
			result += "Point4Count(B)=" + this.Point4Count + " ";
			result += "OddCount(B)=" + this.OddCount + " ";
			result += "EvenCount(B)=" + this.EvenCount + " ";
			
			return result;
		}

		public int getId()
		{
			return 0;
		}
		
		public String getName()
		{
			return "FantanStatistics";
		}
}
