/*
 * Carries one dealer id under command id 45002, read with readInt and written with writeInt, so
 * the encoded form is that single int.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHsDealerLogin implements ICommand
{
		public int DealerID;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// DealerID is read as a signed int, so negative values can round-trip here.
			this.DealerID = stream.readInt();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeInt(this.DealerID);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The D tag matches the int-sized read and write used for this field.
			result += "DealerID(D)=" + this.DealerID + " ";
			
			return result;
		}

		public int getId()
		{
			return 45002;
		}
		
		public String getName()
		{
			return "HsDealerLogin";
		}
}
