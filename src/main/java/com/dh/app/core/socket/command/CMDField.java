/*
 * Encodes one indexed value: Index is read with readUnsignedShort, then Value with readInt, and
 * toStream writes them with writeShort and writeInt in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDField implements ICommand
{
		public int Index;
		public int Value;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// Index is read unsigned, so values that come from a stream are never negative.
			this.Index = stream.readUnsignedShort();
			this.Value = stream.readInt();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeShort(this.Index);
			stream.writeInt(this.Value);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// W marks the short-sized field and D the int-sized one, matching the calls in
			// fromStream and toStream.
			result += "Index(W)=" + this.Index + " ";
			result += "Value(D)=" + this.Value + " ";
			
			return result;
		}

		public int getId()
		{
			return 0;
		}
		
		public String getName()
		{
			return "Field";
		}
}
