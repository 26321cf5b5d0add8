/*
 * Pairs a room number with a list of player ids. fromStream reads a short room number, a one-byte
 * count and that many longs, and toStream writes the same frame back. getId returns 0, and with no
 * explicit constructor the default one leaves playerIds null until fromStream runs.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

public class Room implements SocketCommand
{
	public int			roomNumber;
	public ArrayList<Long>	playerIds;

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.roomNumber = reader.readUnsignedShort();
		int playerSize = reader.readUnsignedByte();
		this.playerIds = new ArrayList<Long>();
		for (int i = 0; i < playerSize; i++)
		{
			long d = reader.readLong();
			this.playerIds.add(d);
		}
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		writer.writeShort(this.roomNumber);
		// playerIds must be non-null here and in toString. A list of two ids writes count 2
		// followed by both longs in list order, and a null element fails when it is unboxed.
		writer.writeByte(this.playerIds.size());
		for (Long item : this.playerIds)
		{
			writer.writeLong(item);
		}

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		sb += "RoomNumber(W)=" + this.roomNumber + " ";
		sb += "PlayerID_Size(B)=" + this.playerIds.size() + " ";
		sb += "PlayerID(Q)=[" + ListJoiner.join(this.playerIds, ", ") + "] ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 0;
	}

	@Override
	public String getName()
	{
		return "Room";
	}

}
