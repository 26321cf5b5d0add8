/*
 * Carries a host id and a dealer id under command id 45025. HostID is read as an unsigned short
 * and DealerID as an int, and toStream writes them in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHsDealerLoginByRoadmap implements ICommand
{
		public int HostID;
		public int DealerID;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// HostID comes first, so the int read for DealerID starts right after the short-sized
			// field.
			this.HostID = stream.readUnsignedShort();
			this.DealerID = stream.readInt();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeShort(this.HostID);
			stream.writeInt(this.DealerID);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The W and D tags match the short and int calls used for the two fields.
			result += "HostID(W)=" + this.HostID + " ";
			result += "DealerID(D)=" + this.DealerID + " ";
			
			return result;
		}

		public int getId()
		{
			return 45025;
		}
		
		public String getName()
		{
			return "HsDealerLoginByRoadmap";
		}
}
