/*
 * Defines command 55016 with no payload. fromStream ignores the reader, and toStream writes no
 * fields.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsTokenUpdate implements SocketCommand
{
	public PsTokenUpdate()
	{
	}

	@Override
	public byte[] toStream()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The writer is never used, so baos holds no field bytes when its contents are returned.
		@SuppressWarnings("unused") DataWriter writer = new DataWriter(baos);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";

		return sb;
	}

	@Override
	public void fromStream(DataReader reader)
	{
	}

	@Override
	public int getId()
	{
		return 55016;
	}

	@Override
	public String getName()
	{
		return "PsTokenUpdate";
	}

}
