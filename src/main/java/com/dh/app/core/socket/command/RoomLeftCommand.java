/*
 * Carries a host id and a list of seat numbers. fromStream reads the host id, then a count, then
 * that many seat values, each with readUnsignedShort. toStream writes the same sequence with
 * writeShort and takes the count from the list size, so the count and the entries always agree.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RoomLeftCommand implements SocketCommand {

	public int hostId;
	public ArrayList<Integer> seats;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.hostId = reader.readUnsignedShort();
		// The count comes first so the loop knows how many seat values follow. A count of zero
		// leaves seats as an empty list rather than null.
		final int seats_size = reader.readUnsignedShort();
		this.seats = new ArrayList<Integer>();
		for (int i = 0; i < seats_size; i++) {
			this.seats.add(reader.readUnsignedShort());
		}
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		writer.writeShort(this.hostId);
		writer.writeShort(this.seats.size());
		for (final Integer item : this.seats) {
			writer.writeShort(item);
		}
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "HostID(W)=" + this.hostId + " ";
		data += "Seat_Size(W)=" + this.seats.size() + " ";
		data += "Seat(W)=[" + ListJoiner.join(this.seats, ", ") + "] ";
		return data;
	}

	@Override
	public int getId() {
		return 30035;
	}

	@Override
	public String getName() {
		return "ScRoomLeft";
	}

}
