/*
 * Describes one player placed at one seat of a host. The body is the host id and the seat as two
 * short values, followed by the player id as a long. fromStream and toStream handle the fields in
 * that same order, and any change to the layout must be made in both.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RoomSeatCommand implements SocketCommand {

	public int hostId;
	public int seat;
	public long playerId;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.hostId = reader.readUnsignedShort();
		this.seat = reader.readUnsignedShort();
		this.playerId = reader.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		writer.writeShort(this.hostId);
		writer.writeShort(this.seat);
		writer.writeLong(this.playerId);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "HostID(W)=" + this.hostId + " ";
		data += "Seat(W)=" + this.seat + " ";
		data += "PlayerID(Q)=" + this.playerId + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30034;
	}

	@Override
	public String getName() {
		return "ScRoomSeat";
	}

}
