/*
 * Represents message 0xC37C, which has no body: toStream gives an empty array, fromStream reads
 * nothing, and toString returns an empty string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;

public class SpForceStand implements SocketCommand {
	
	public SpForceStand() {
	}
	
	public byte[] toStream() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		byte[] content = os.toByteArray();
		
		return content;
	}
	
	/**
	 * Decoding consumes no input, so the reader stays at the same position.
	 */
	public void fromStream(DataReader stream) {
	}

	@Override
	public int getId() {
		return 0xC37C;
	}

	@Override
	public String getName() {
		return "SpForceStand";
	}

	@Override
	public String toString() {
		String s = "";
		return s;
	}
}
