/*
 * Carries one Error code, read with readUnsignedByte and written with writeByte, so the body is a
 * single byte; the code is stored and printed as a plain number, with no values interpreted here.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScRequestFail implements ICommand
{
	public int Error;//B
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		Error = (int)in.readUnsignedByte();
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		out.writeByte(Error);
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "Error(B)="+Error+" ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30001;
	}
	
	@Override
	public String getName()
	{
		return "ScRequestFail";
	}	
}
