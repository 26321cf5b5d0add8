/*
 * Carries a table id under command id 45001, read with readUnsignedShort and written with
 * writeShort, so the encoded form is that single short.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHsHostStart implements ICommand
{
		public int tableID;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// The id is read unsigned, so a decoded tableID is never negative.
			this.tableID = stream.readUnsignedShort();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeShort(this.tableID);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The W tag matches the short-sized read and write used for tableID.
			result += "tableID(W)=" + this.tableID + " ";
			
			return result;
		}

		public int getId()
		{
			return 45001;
		}
		
		public String getName()
		{
			return "HsHostStart";
		}
}
