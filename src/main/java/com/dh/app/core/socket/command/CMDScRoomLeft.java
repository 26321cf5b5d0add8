/*
 * Carries a HostID and a list of seat numbers, all read with readUnsignedShort, with a 16-bit
 * count before the list. Unlike the lists of nested records in similar messages, the seats are
 * plain Integers read and written inline.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScRoomLeft implements ICommand
{
	public int HostID;//W
	public ArrayList<Integer> Seat;//W
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		HostID = (int)in.readUnsignedShort();	
		// For example, a count of 3 followed by seats 1, 4 and 7 gives Seat = [1, 4, 7], and
		// toStream writes 3 and then the same three shorts.
		int Seat_size = (int)in.readUnsignedShort();
		Seat = new ArrayList<>();
		for(int i=0;i<Seat_size;i++)
		{
			Seat.add((int)in.readUnsignedShort());
		}		
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		out.writeShort(HostID);	
		out.writeShort(Seat.size());	
		for(int seat:Seat)
		{
			out.writeShort(seat);
		}
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "HostID(W)="+HostID+" ";
		re += "Seat_Size(W)="+Seat.size()+" ";
		re += "Seat(W)=["+StringUtils.Join(Seat,", ")+"] ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30035;
	}
	
	@Override
	public String getName()
	{
		return "ScRoomLeft";
	}	
}
