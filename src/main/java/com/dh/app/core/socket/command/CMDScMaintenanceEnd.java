/*
 * Message with no payload: fromStream reads nothing and toStream gives back zero bytes, so the
 * command carries meaning only through the identity that getId and getName return.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScMaintenanceEnd implements ICommand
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
		return 30020;
	}
	
	@Override
	public String getName()
	{
		return "ScMaintenanceEnd";
	}	
}
