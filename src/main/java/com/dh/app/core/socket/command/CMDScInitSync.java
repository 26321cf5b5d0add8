/*
 * Carries a string Name followed by a nested CMDScSyncData block. fromStream reads them in that
 * order from the shared input, and toStream writes the string and then appends the block's own
 * encoded bytes, so writeString and CMDScSyncData must both stay in step with the reader.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScInitSync implements ICommand
{
	public String Name;
	public CMDScSyncData Data;
	
	@Override
	public void fromStream(DhDataInputStream in) throws IOException
	{
		Name = in.readString();	
		Data = new CMDScSyncData();
		Data.fromStream(in);
	}
	
	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DhDataOutputStream out = new DhDataOutputStream(baos);
		byte[] buf;
		out.writeString(Name);	
		buf = Data.toStream();
		out.write(buf,0,buf.length);
		return baos.toByteArray();
	}
	
	@Override
	public String toString()
	{
		String re = "";
		re += "Name(S)="+Name+" ";
		re += "Data(CMDScSyncData)="+Data+" ";
		return re;
	}
	
	@Override
	public int getId()
	{
		return 30007;
	}
	
	@Override
	public String getName()
	{
		return "ScInitSync";
	}	
}
