/*
 * Message with no payload: fromStream consumes no bytes and toStream returns an empty array, so
 * decoding and encoding are no-ops and only getId and getName give the command its meaning.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScReportReject implements ICommand
{
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30028;
	}
	
	@Override
	public String getName()
	{
		return "ScReportReject";
	}	
}
