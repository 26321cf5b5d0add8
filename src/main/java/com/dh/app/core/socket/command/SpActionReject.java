/*
 * Represents message 0xC3A9, which carries no payload. toStream produces a zero-length array,
 * fromStream consumes nothing from the reader, and toString yields an empty string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;

public class SpActionReject implements SocketCommand {
	
	public SpActionReject() {
	}
	
	public byte[] toStream() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		byte[] content = os.toByteArray();
		
		return content;
	}
	
	/**
	 * Leaves the reader untouched, so the next bytes still belong to whatever follows this
	 * message.
	 */
	public void fromStream(DataReader stream) {
	}

	@Override
	public int getId() {
		return 0xC3A9;
	}

	@Override
	public String getName() {
		return "SpActionReject";
	}

	@Override
	public String toString() {
		String s = "";
		return s;
	}
}
