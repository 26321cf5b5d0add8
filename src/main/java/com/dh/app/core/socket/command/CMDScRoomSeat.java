/*
 * Carries a HostID, a Seat and a PlayerID, read in that order with readUnsignedShort,
 * readUnsignedShort and readLong, and written back in the same order with writeShort, writeShort
 * and writeLong. No counts or nested records are involved, so each field sits at the same place in
 * every message.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScRoomSeat implements ICommand
{
	public int HostID;//W
	public int Seat;//W
	public long PlayerID;//Q
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		HostID = (int)in.readUnsignedShort();	
		Seat = (int)in.readUnsignedShort();	
		PlayerID = in.readLong();	
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		out.writeShort(HostID);	
		out.writeShort(Seat);	
		out.writeLong(PlayerID);	
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "HostID(W)="+HostID+" ";
		re += "Seat(W)="+Seat+" ";
		re += "PlayerID(Q)="+PlayerID+" ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30034;
	}
	
	@Override
	public String getName()
	{
		return "ScRoomSeat";
	}	
}
