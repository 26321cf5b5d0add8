/*
 * Collects bet totals for seven seats: a TotalBet followed by one BetSummary per seat, seat1
 * through seat7. fromStream creates each object and has it read its own bytes in that order.
 * toStream joins each object's own encoding in the same order, with no count or separator between
 * the parts.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TotalBetBlackjackCommand implements SocketCommand {

	public TotalBet total;
	public BetSummary seat1;
	public BetSummary seat2;
	public BetSummary seat3;
	public BetSummary seat4;
	public BetSummary seat5;
	public BetSummary seat6;
	public BetSummary seat7;

	/**
	 * The number of seats is fixed at seven by the field list itself. Adding a seat means adding a
	 * new field to fromStream, toStream and toString, each at the matching position.
	 */
	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.total = new TotalBet();
		this.total.fromStream(reader);
		this.seat1 = new BetSummary();
		this.seat1.fromStream(reader);
		this.seat2 = new BetSummary();
		this.seat2.fromStream(reader);
		this.seat3 = new BetSummary();
		this.seat3.fromStream(reader);
		this.seat4 = new BetSummary();
		this.seat4.fromStream(reader);
		this.seat5 = new BetSummary();
		this.seat5.fromStream(reader);
		this.seat6 = new BetSummary();
		this.seat6.fromStream(reader);
		this.seat7 = new BetSummary();
		this.seat7.fromStream(reader);
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		// All eight fields must be set before this runs, since each one is dereferenced. The data
		// buffer is reused for every part, and each part is written in full.
		byte[] data = this.total.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.seat1.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.seat2.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.seat3.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.seat4.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.seat5.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.seat6.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.seat7.toStream();
		writer.writeBytes(data, 0, data.length);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "Total(CMDTotalBet)=" + this.total + " ";
		data += "Seat1(CMDBetSummary)=" + this.seat1 + " ";
		data += "Seat2(CMDBetSummary)=" + this.seat2 + " ";
		data += "Seat3(CMDBetSummary)=" + this.seat3 + " ";
		data += "Seat4(CMDBetSummary)=" + this.seat4 + " ";
		data += "Seat5(CMDBetSummary)=" + this.seat5 + " ";
		data += "Seat6(CMDBetSummary)=" + this.seat6 + " ";
		data += "Seat7(CMDBetSummary)=" + this.seat7 + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30756;
	}

	@Override
	public String getName() {
		return "ScTotalBetBlackjack";
	}

}
