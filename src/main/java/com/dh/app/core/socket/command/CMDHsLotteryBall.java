/*
 * Carries one ball value under command id 45026, read with readUnsignedByte and written with
 * writeByte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDHsLotteryBall implements ICommand
{
		public int Ball;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// Ball is read unsigned, so a decoded value is never negative, and a round trip only
			// keeps values such a read can produce.
			this.Ball = stream.readUnsignedByte();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			stream.writeByte(this.Ball);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			// The B tag matches the byte-sized read and write used for Ball.
			result += "Ball(B)=" + this.Ball + " ";
			
			return result;
		}

		public int getId()
		{
			return 45026;
		}
		
		public String getName()
		{
			return "HsLotteryBall";
		}
}
