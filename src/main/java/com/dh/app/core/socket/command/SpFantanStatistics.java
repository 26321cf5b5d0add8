/*
 * Carries message 0xC385: a Word host id followed by a FantanStatistics record that parses and
 * writes its own bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpFantanStatistics implements SocketCommand {
	
	// Word 主机ID
	public int hostId;
	
	// CMDFantanStatistics
	public FantanStatistics statistics;

	@Override
	public String getName() {
		return "SpFantanStatistics";
	}

	@Override
	public int getId() {
		return 0xC385;
	}

	/**
	 * The host id must be read first, because the nested statistics record begins right after it.
	 * A new FantanStatistics is created on every call.
	 */
	@Override
	public void fromStream(DataReader stream) throws IOException {
		hostId = stream.readUnsignedShort();
		statistics = new FantanStatistics();
		statistics.fromStream(stream);
	}

	/**
	 * statistics must be non-null, and its bytes are appended after the host id with no length
	 * prefix.
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeShort(hostId);
		
		byte[] streamBytes = statistics.toStream();
		ds.writeBytes(streamBytes, 0, streamBytes.length);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	@Override
	public String toString() {
		String s = "";
		s += "HostID(W)=" + hostId + " ";
		s += "Statistics(CMDFantanStatistics)=" + statistics + " ";
		return s;
	}
}
