/*
 * Holds one result record made of a nested CMDBaseResult followed by two card values, decoded from
 * and encoded to a DhDataInputStream/DhDataOutputStream in the same order. fromStream hands the
 * stream to a fresh CMDBaseResult first, so its bytes must come before the cards.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDDragontiger implements ICommand
{
		public CMDBaseResult BaseResult;
		public int DragonCard;
		public int TigerCard;

		public void fromStream(DhDataInputStream stream)
			throws IOException
		{	
			// A new CMDBaseResult is built on every decode, so a reused instance keeps nothing
			// from an earlier read.
			this.BaseResult = new CMDBaseResult();
			this.BaseResult.fromStream(stream);
			this.DragonCard = stream.readUnsignedByte();
			this.TigerCard = stream.readUnsignedByte();
		}

		public byte[] toStream() throws IOException
		{
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			DhDataOutputStream stream = new DhDataOutputStream(res);

			// BaseResult must already be set, by fromStream or by the caller, or this line throws
			// NullPointerException; its bytes go first to mirror the read order.
			byte buff1[] = this.BaseResult.toStream();
			stream.write(buff1, 0, buff1.length);
			
			stream.writeByte(this.DragonCard);
			stream.writeByte(this.TigerCard);
			
			
			return res.toByteArray();
		}

		@Override
		public String toString()
		{
			String result = "";

			result += "BaseResult(CMDBaseResult)=" + this.BaseResult + " ";
			result += "DragonCard(B)=" + this.DragonCard + " ";
			result += "TigerCard(B)=" + this.TigerCard + " ";
			
			return result;
		}

		public int getId()
		{
			return 0;
		}
		
		public String getName()
		{
			return "Dragontiger";
		}
}
