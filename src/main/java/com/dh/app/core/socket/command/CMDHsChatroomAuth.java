/*
 * Carries three int fields for chatroom authorization under id 45031, read and written in the
 * order HostId, DealerId, UserType. Unlike the host ids in other commands here, HostId is read
 * with readInt instead of readUnsignedShort.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHsChatroomAuth implements ICommand
{
		public int HostId;
		public int DealerId;
		public int UserType;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// The three reads must keep this order to match toStream, since nothing in the encoded
			// bytes labels the fields.
			this.HostId = stream.readInt();
			this.DealerId = stream.readInt();
			this.UserType = stream.readInt();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeInt(this.HostId);
			stream.writeInt(this.DealerId);
			stream.writeInt(this.UserType);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// All three fields carry the D tag because each uses readInt and writeInt.
			result += "HostId(D)=" + this.HostId + " ";
			result += "DealerId(D)=" + this.DealerId + " ";
			result += "UserType(D)=" + this.UserType + " ";
			
			return result;
		}

		public int getId()
		{
			return 45031;
		}
		
		public String getName()
		{
			return "HsChatroomAuth";
		}
}
