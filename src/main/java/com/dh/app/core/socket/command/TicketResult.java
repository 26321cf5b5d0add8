/*
 * Lists ticket strings as command 50038: a one-byte count followed by each string, in the encoding
 * used by readString and writeString.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TicketResult implements SocketCommand {
	public ArrayList<String> tickets;

	@Override
	public void fromStream(DataReader is) throws IOException {
		int size_Ticket = is.readUnsignedByte();
		// A new list replaces the old one on every decode, and a zero count yields an empty list,
		// not null.
		tickets = new ArrayList<String>();
		for (int i = 0; i < size_Ticket; i++) {
			tickets.add(is.readString());
		}
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeByte(tickets.size());
		// Every entry is written as it stands, and only lists of up to 255 strings keep their
		// count across a round trip.
		for (String _ticket : tickets) {
			os.writeString(_ticket);
		}
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "Ticket_size(B)=" + tickets.size() + " ";
		str += "Ticket(S)=[" + ListJoiner.join(tickets, ", ") + "] ";
		return str;
	}

	@Override
	public int getId() {
		return 50038;
	}

	@Override
	public String getName() {
		return "SpTicketResult";
	}

}
