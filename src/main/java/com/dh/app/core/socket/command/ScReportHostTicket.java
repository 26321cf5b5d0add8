/*
 * Handles host ticket report 30030, whose payload is only a counted list of Ticket records. As in
 * ScInitRoom, the count is read as an unsigned short.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScReportHostTicket implements SocketCommand
{
	/* Ticket(CMDTicket[0,65535]) */
	/* 彩票信息 */
	public ArrayList<Ticket>	tickets;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		// An unsigned short count allows 0 to 65535 tickets, each read in turn from the shared
		// reader.
		int ticketSize = reader.readUnsignedShort();
		tickets = new ArrayList<>();
		for (int i = 0; i < ticketSize; i++) {
			tickets.add(new Ticket());
			tickets.get(i).fromStream(reader);
		}

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		// tickets must be non-null. The count is written with writeShort to match the unsigned
		// short read, so lists of at most 65535 entries round-trip.
		dataWriter.writeShort(tickets.size());
		for (Ticket ticket : tickets) {
			byte[] data = ticket.toStream();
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
		tempString += "Ticket_size(W)="	+ tickets.size()	+ " ";
		tempString += "Ticket(CMDTicket)=["	+ ListJoiner.join(tickets, ", ") + "] ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30030;
	}

	@Override
	public String getName() {
		return "ScReportHostTicket";
	}

}
