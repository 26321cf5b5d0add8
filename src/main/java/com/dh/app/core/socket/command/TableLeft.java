/*
 * Command 50040 with no payload: nothing is read, an empty array is written and toString is empty,
 * so only the id tells receivers what happened.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;

public class TableLeft implements SocketCommand {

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
		return 50040;
	}

	@Override
	public String getName() {
		return "SpTableLeft";
	}

}
