/*
 * Carries a single remainder value under id 45016, read with readUnsignedByte and written with
 * writeByte. CMDFantan reuses it as its Detail, so changing this layout changes CMDFantan's
 * encoding too.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHsFantanResult implements ICommand
{
		public int Remainder;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// The value is read unsigned, so a decoded Remainder is never negative.
			this.Remainder = stream.readUnsignedByte();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeByte(this.Remainder);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The B tag matches the byte-sized read and write used for Remainder.
			result += "Remainder(B)=" + this.Remainder + " ";
			
			return result;
		}

		public int getId()
		{
			return 45016;
		}
		
		public String getName()
		{
			return "HsFantanResult";
		}
}
