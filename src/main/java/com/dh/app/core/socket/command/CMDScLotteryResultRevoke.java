/*
 * Carries one GameID, a 64-bit value read with readLong and written back with writeLong, so the
 * encoded body is that single field; toString labels it with the same Q tag the field's comment
 * uses.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScLotteryResultRevoke implements ICommand
{
	public long GameID;//Q
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		GameID = in.readLong();
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		out.writeLong(GameID);
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "GameID(Q)="+GameID+" ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30027;
	}
	
	@Override
	public String getName()
	{
		return "ScLotteryResultRevoke";
	}	
}
