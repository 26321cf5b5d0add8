/*
 * Carries a single long value under command id 45034, read with readLong and written with
 * writeLong, so the encoded form is that one long.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHsMaxTableRedChange implements ICommand
{
		public long MaxTableRed;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// The value is read as a signed long, so any long value, negative ones included,
			// round-trips unchanged.
			this.MaxTableRed = stream.readLong();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeLong(this.MaxTableRed);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The Q tag matches the long-sized read and write used for MaxTableRed.
			result += "MaxTableRed(Q)=" + this.MaxTableRed + " ";
			
			return result;
		}

		public int getId()
		{
			return 45034;
		}
		
		public String getName()
		{
			return "HsMaxTableRedChange";
		}
}
