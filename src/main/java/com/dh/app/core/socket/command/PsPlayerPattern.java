/*
 * Carries a single string for command 55067, read and written as the only field, with nothing
 * before or after it.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsPlayerPattern implements SocketCommand
{
	public String	pattern;

	public PsPlayerPattern()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.pattern = reader.readString();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		writer.writeString(this.pattern);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		// An unset pattern prints as "Pattern[50](C)=null ", because string concatenation renders
		// a null reference as "null".
		sb += "Pattern[50](C)=" + this.pattern + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55067;
	}

	@Override
	public String getName()
	{
		return "PsPlayerPattern";
	}

}
