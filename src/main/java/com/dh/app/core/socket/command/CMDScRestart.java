/*
 * Carries a single GameID as a long: fromStream reads it, toStream writes it back alone, and
 * toString prints it with the Q tag. getId and getName return fixed values that identify this
 * message.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScRestart implements ICommand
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
		return 30023;
	}
	
	@Override
	public String getName()
	{
		return "ScRestart";
	}	
}
