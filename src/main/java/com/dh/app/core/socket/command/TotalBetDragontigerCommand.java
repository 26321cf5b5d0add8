/*
 * Collects bet totals as a TotalBet followed by BetSummary values for dragon, tiger and tie.
 * fromStream builds each object and lets it consume its own bytes in that order, while toStream
 * writes each object's encoding back to back in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TotalBetDragontigerCommand implements SocketCommand {

	public TotalBet total;
	public BetSummary dragon;
	public BetSummary tiger;
	public BetSummary tie;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.total = new TotalBet();
		this.total.fromStream(reader);
		this.dragon = new BetSummary();
		this.dragon.fromStream(reader);
		this.tiger = new BetSummary();
		this.tiger.fromStream(reader);
		this.tie = new BetSummary();
		this.tie.fromStream(reader);
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		// The four parts carry no lengths or markers, so the order here has to match fromStream
		// exactly. Each field must be non-null, or the call throws before anything is returned.
		byte[] data = this.total.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.dragon.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.tiger.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.tie.toStream();
		writer.writeBytes(data, 0, data.length);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "Total(CMDTotalBet)=" + this.total + " ";
		data += "Dragon(CMDBetSummary)=" + this.dragon + " ";
		data += "Tiger(CMDBetSummary)=" + this.tiger + " ";
		data += "Tie(CMDBetSummary)=" + this.tie + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30752;
	}

	@Override
	public String getName() {
		return "ScTotalBetDragontiger";
	}

}
