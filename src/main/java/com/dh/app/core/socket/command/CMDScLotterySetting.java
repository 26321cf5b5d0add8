/*
 * Pairs a HostID, read with readUnsignedShort, with a nested CMDLottery game that parses itself
 * from the same stream right after it. toStream reverses this: it writes HostID with writeShort
 * and then copies in the bytes CMDLottery.toStream returns, so the field order must match
 * fromStream.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScLotterySetting implements ICommand
{
	public int HostID;//W
	public CMDLottery CurrentGame;
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		HostID = (int)in.readUnsignedShort();	
		CurrentGame = new CMDLottery();
		CurrentGame.fromStream(in);
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		byte[] buf;
		out.writeShort(HostID);	
		buf = CurrentGame.toStream();
		out.write(buf,0,buf.length);
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "HostID(W)="+HostID+" ";
		re += "CurrentGame(CMDLottery)="+CurrentGame+" ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30025;
	}
	
	@Override
	public String getName()
	{
		return "ScLotterySetting";
	}	
}
