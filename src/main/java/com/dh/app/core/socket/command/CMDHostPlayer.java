/*
 * Encodes a host's player count as an unsigned-short host id followed by an int count, with
 * fromStream and toStream using the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHostPlayer implements ICommand
{
		public int HostID;
		public int PlayerCount;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// HostID is read unsigned while PlayerCount is read as a signed int, so only the count
			// can come back negative from a stream.
			this.HostID = stream.readUnsignedShort();
			this.PlayerCount = stream.readInt();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeShort(this.HostID);
			stream.writeInt(this.PlayerCount);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The W and D tags mark the short and int fields, matching the stream calls used for
			// each.
			result += "HostID(W)=" + this.HostID + " ";
			result += "PlayerCount(D)=" + this.PlayerCount + " ";
			
			return result;
		}

		public int getId()
		{
			return 0;
		}
		
		public String getName()
		{
			return "HostPlayer";
		}
}
