/*
 * A command with no payload, identified only by id 45020.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHsLastCard implements ICommand
{

		/**
		 * Nothing is read here, so the stream position stays where the caller left it.
		 */
		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
		}

		public byte[] toStream() throws IOException
		{
			// No writes happen before toByteArray, so the encoded form is always an empty array.
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";
			
			return result;
		}

		public int getId()
		{
			return 45020;
		}
		
		public String getName()
		{
			return "HsLastCard";
		}
}
