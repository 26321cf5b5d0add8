/*
 * Represents message 0xC36A, a signal with an empty body: encoding returns a zero-length array and
 * decoding reads no bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;

public class SpDuplicateLogin implements SocketCommand {
	
	public SpDuplicateLogin() {
	}
	
	public byte[] toStream() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		byte[] content = os.toByteArray();
		
		return content;
	}
	
	/**
	 * Reads nothing, so the reader's position is unchanged after decoding.
	 */
	public void fromStream(DataReader stream) {
	}

	@Override
	public int getId() {
		return 0xC36A;
	}

	@Override
	public String getName() {
		return "SpDuplicateLogin";
	}

	@Override
	public String toString() {
		String s = "";
		return s;
	}
}
