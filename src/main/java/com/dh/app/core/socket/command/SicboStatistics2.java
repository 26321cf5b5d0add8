/*
 * Pairs a host id with one SicboStatistics record as command 50046. The two-byte host id comes
 * first, and the nested record then reads from the same reader. On encoding, the record's own
 * toStream output is appended after the id.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SicboStatistics2 implements SocketCommand {
	public int hostId;
	public SicboStatistics statistics;

	@Override
	public void fromStream(DataReader is) throws IOException {
		hostId = is.readUnsignedShort();
		statistics = new SicboStatistics();
		statistics.fromStream(is);
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeShort(hostId);
		// statistics must be non-null here, and only fromStream creates a fresh instance.
		byte[] cmdSicboStatistics = statistics.toStream();
		os.writeBytes(cmdSicboStatistics, 0, cmdSicboStatistics.length);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "HostID(W)=" + hostId + " ";
		str += "Statistics(CMDSicboStatistics)=" + statistics + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50046;
	}

	@Override
	public String getName() {
		return "SpSicboStatistics";
	}

}
