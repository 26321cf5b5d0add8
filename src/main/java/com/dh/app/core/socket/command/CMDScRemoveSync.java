/*
 * Wraps a single DBID value, read with readLong and written with writeLong, so the encoded body is
 * just that one number; toString tags it Q, the tag the other commands use for fields read with
 * readLong.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScRemoveSync implements ICommand
{
	public long DBID;
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		DBID = in.readLong();
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		out.writeLong(DBID);
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "DBID(Q)="+DBID+" ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30009;
	}
	
	@Override
	public String getName()
	{
		return "ScRemoveSync";
	}	
}
