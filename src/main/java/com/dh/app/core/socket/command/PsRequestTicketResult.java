/*
 * Carries a single int draw number for command 55029; it is the only field in both directions.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsRequestTicketResult implements SocketCommand
{
	public int	drawNumber;

	public PsRequestTicketResult()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.drawNumber = reader.readInt();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		writer.writeInt(this.drawNumber);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		// A drawNumber of 1024 renders as "DrawNumber(D)=1024 "; an unset command shows 0, the int
		// default.
		sb += "DrawNumber(D)=" + this.drawNumber + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55029;
	}

	@Override
	public String getName()
	{
		return "PsRequestTicketResult";
	}

}
