/*
 * Carries message 0xC37B, whose whole payload is a single Word host id read with readUnsignedShort
 * and written back with writeShort.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpBanSeat implements SocketCommand {
	
	// Word 主机ID
	public int hostId;

	@Override
	public String getName() {
		return "SpBanSeat";
	}

	@Override
	public int getId() {
		return 0xC37B;
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		hostId = stream.readUnsignedShort();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeShort(hostId);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	/**
	 * Produces "HostID(W)=<id> " with a trailing space, the label style the other commands use.
	 */
	@Override
	public String toString() {
		String s = "";
		s += "HostID(W)=" + hostId + " ";
		return s;
	}
}
