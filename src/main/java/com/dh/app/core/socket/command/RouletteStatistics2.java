/*
 * Wraps one RouletteStatistics record with a host id as command 50049. fromStream reads the
 * two-byte host id and then hands the same reader to a new RouletteStatistics. toStream writes the
 * id and then appends that record's own encoded bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RouletteStatistics2 implements SocketCommand {
	public int hostId;
	public RouletteStatistics statistics;

	@Override
	public void fromStream(DataReader is) throws IOException {
		hostId = is.readUnsignedShort();
		statistics = new RouletteStatistics();
		statistics.fromStream(is);
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeShort(hostId);
		// statistics must be set before encoding, because its own toStream supplies the rest of
		// the payload.
		byte[] cmdRouletteStatistics = statistics.toStream();
		os.writeBytes(cmdRouletteStatistics, 0, cmdRouletteStatistics.length);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "HostID(W)=" + hostId + " ";
		str += "Statistics(CMDRouletteStatistics)=" + statistics + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50049;
	}

	@Override
	public String getName() {
		return "SpRouletteStatistics";
	}

}
