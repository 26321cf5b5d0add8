/*
 * Decodes and encodes a bet message: GameID, Seat, PlayerID and BetAmount as fixed-type numbers,
 * then a byte-counted list of CMDBet entries that each parse themselves from the same stream.
 * toStream writes the same fields in the same order, so any new field must be added at matching
 * positions in both methods.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScPlayerBet implements ICommand
{
	public long GameID;//Q
	public int Seat;//W
	public long PlayerID;//Q
	public long BetAmount;//Q
	public ArrayList<CMDBet> Bet;
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		GameID = in.readLong();	
		Seat = (int)in.readUnsignedShort();	
		PlayerID = in.readLong();	
		BetAmount = in.readLong();	
		// With a count of 2 the loop creates two CMDBet objects and each reads its own bytes in
		// turn, so an entry that reads the wrong number of bytes shifts every later one.
		int Bet_size = (int)in.readUnsignedByte();
		Bet = new ArrayList<>();
		for(int i=0;i<Bet_size;i++)
		{
			Bet.add(new CMDBet());
			Bet.get(i).fromStream(in);
		}		
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		byte[] buf;
		out.writeLong(GameID);	
		out.writeShort(Seat);	
		out.writeLong(PlayerID);	
		out.writeLong(BetAmount);	
		out.writeByte(Bet.size());	
		for(CMDBet bet:Bet)
		{
			buf = bet.toStream();
			out.write(buf,0,buf.length);
		}
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "GameID(Q)="+GameID+" ";
		re += "Seat(W)="+Seat+" ";
		re += "PlayerID(Q)="+PlayerID+" ";
		re += "BetAmount(Q)="+BetAmount+" ";
		re += "Bet_Size(B)="+Bet.size()+" ";
		re += "Bet(CMDBet)=["+StringUtils.Join(Bet,", ")+"] ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30032;
	}
	
	@Override
	public String getName()
	{
		return "ScPlayerBet";
	}	
}
