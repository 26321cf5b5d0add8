/*
 * Sends one host id for command 55008, with the same single-short body as PsStandUp and
 * PsRequestChatroom.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsTableEnter implements SocketCommand
{
	public int	hostId;

	public PsTableEnter()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.hostId = reader.readUnsignedShort();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		// The width must stay in step with fromStream, which reads back exactly one short; there
		// is no other field in the body.
		writer.writeShort(this.hostId);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		sb += "HostID(W)=" + this.hostId + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55008;
	}

	@Override
	public String getName()
	{
		return "PsTableEnter";
	}

}
