/*
 * Carries a GameID read as a long, followed by a nested CMDHsPokerDrawByIndex that decodes itself
 * from the rest of the input. toStream writes the long and then the nested object's own byte
 * array, keeping the order fromStream expects; PokerData must be set before toStream or toString
 * is used.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScPokerShow implements ICommand
{
	public long GameID;//Q
	public CMDHsPokerDrawByIndex PokerData;
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		GameID = in.readLong();
		PokerData = new CMDHsPokerDrawByIndex();
		PokerData.fromStream(in);
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		byte[] buf;
		out.writeLong(GameID);
		buf = PokerData.toStream();
		out.write(buf,0,buf.length);
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "GameID(Q)="+GameID+" ";
		re += "PokerData(CMDHsPokerDrawByIndex)="+PokerData+" ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30022;
	}
	
	@Override
	public String getName()
	{
		return "ScPokerShow";
	}	
}
