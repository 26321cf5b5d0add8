/*
 * Command 50047 with an empty payload: decoding consumes no bytes and encoding returns a
 * zero-length array, so receivers act on the id alone. toString gives an empty string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;

public class SendBackLobby implements SocketCommand {

	@Override
	public void fromStream(DataReader is) {
	}

	@Override
	public byte[] toStream() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		return str;
	}

	@Override
	public int getId() {
		return 50047;
	}

	@Override
	public String getName() {
		return "SpSendBackLobby";
	}

}
