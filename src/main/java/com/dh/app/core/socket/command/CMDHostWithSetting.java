/*
 * Encodes a host id and a setting as two consecutive unsigned shorts, read and written in the same
 * order with no other framing.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHostWithSetting implements ICommand
{
		public int HostID;
		public int Setting;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// Both fields share the same width, so a reordering mistake would not change the byte
			// count and could not be detected from the length alone.
			this.HostID = stream.readUnsignedShort();
			this.Setting = stream.readUnsignedShort();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeShort(this.HostID);
			stream.writeShort(this.Setting);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// Both fields carry the W tag because each is read with readUnsignedShort and written
			// with writeShort.
			result += "HostID(W)=" + this.HostID + " ";
			result += "Setting(W)=" + this.Setting + " ";
			
			return result;
		}

		public int getId()
		{
			return 0;
		}
		
		public String getName()
		{
			return "HostWithSetting";
		}
}
