/*
 * Decodes and encodes room init message 30033: a 16-bit host id followed by a counted list of Room
 * records. Unlike the game init messages, the room count is read as an unsigned short rather than
 * a byte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitRoom implements SocketCommand
{
	/* HostID(W) */
	/* 主机ID */
	public int			/* UInt16 */	hostId;

	/* Room(CMDRoom[0,65535]) */
	/* 房间详细信息 */
	public ArrayList<Room>	rooms;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		hostId = reader.readUnsignedShort();

		// An unsigned short count allows 0 to 65535 rooms. Each Room reads its own bytes from the
		// shared reader in sequence.
		int roomSize = reader.readUnsignedShort();
		rooms = new ArrayList<>();
		for (int i = 0; i < roomSize; i++) {
			rooms.add(new Room());
			rooms.get(i).fromStream(reader);
		}

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		dataWriter.writeShort(hostId);
		// rooms must be non-null. The count has to precede the room bytes to match fromStream.
		dataWriter.writeShort(rooms.size());
		for (Room room : rooms) {
			byte[] data = room.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}

		return byteOutputStream.toByteArray();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String tempString = "";
		tempString += "HostID(W)="	+ hostId	+ " ";
		tempString += "Room_Size(W)="	+ rooms.size()	+ " ";
		tempString += "Room(CMDRoom)=["	+ ListJoiner.join(rooms, ", ") + "] ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30033;
	}

	@Override
	public String getName() {
		return "ScInitRoom";
	}

}
