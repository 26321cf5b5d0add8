/*
 * Encodes a gift entry: ID is read with readUnsignedByte and Price with readLong, and toStream
 * writes them back with writeByte and writeLong in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDGift implements ICommand
{
		public int ID;
		public long Price;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// ID comes from a single unsigned byte, so a round trip only preserves values that
			// such a read can produce.
			this.ID = stream.readUnsignedByte();
			this.Price = stream.readLong();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeByte(this.ID);
			stream.writeLong(this.Price);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			result += "ID(B)=" + this.ID + " ";
			// Q marks the long-sized Price field, matching readLong and writeLong.
			result += "Price(Q)=" + this.Price + " ";
			
			return result;
		}

		public int getId()
		{
			return 0;
		}
		
		public String getName()
		{
			return "Gift";
		}
}
