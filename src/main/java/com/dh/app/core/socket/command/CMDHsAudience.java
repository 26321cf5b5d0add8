/*
 * Carries a single host id, read with readUnsignedShort and written with writeShort, under command
 * id 45022.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHsAudience implements ICommand
{
		public int HostID;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// The id is read unsigned, so a decoded HostID is never negative.
			this.HostID = stream.readUnsignedShort();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeShort(this.HostID);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The W tag matches the short-sized read and write used for HostID.
			result += "HostID(W)=" + this.HostID + " ";
			
			return result;
		}

		public int getId()
		{
			return 45022;
		}
		
		public String getName()
		{
			return "HsAudience";
		}
}
