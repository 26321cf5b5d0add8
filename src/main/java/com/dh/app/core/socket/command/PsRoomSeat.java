/*
 * Carries a multi-bet flag, a host id and a seat for command 55023, framed as one byte followed by
 * two shorts and read and written in that order.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsRoomSeat implements SocketCommand
{
	public int		isMultiBet;
	public int		hostId;
	public int		seat;

	public PsRoomSeat()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.isMultiBet = reader.readUnsignedByte();
		this.hostId = reader.readUnsignedShort();
		this.seat = reader.readUnsignedShort();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		// All three fields are ints, but the byte and short widths used here must match
		// fromStream. For isMultiBet 1, hostId 12 and seat 3, the body is byte 1, then short 12,
		// then short 3.
		writer.writeByte(this.isMultiBet);
		writer.writeShort(this.hostId);
		writer.writeShort(this.seat);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		sb += "IsMultiBet(B)=" + this.isMultiBet + " ";
		sb += "HostID(W)=" + this.hostId + " ";
		sb += "Seat(W)=" + this.seat + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55023;
	}

	@Override
	public String getName()
	{
		return "PsRoomSeat";
	}

}
