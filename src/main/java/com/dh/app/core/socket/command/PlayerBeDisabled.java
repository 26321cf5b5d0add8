/*
 * Signals command 50067 with no payload: fromStream reads nothing, toStream yields an empty array
 * and toString an empty string, so the id alone carries the meaning.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;

public class PlayerBeDisabled implements SocketCommand {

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
		return 50067;
	}

	@Override
	public String getName() {
		return "SpPlayerBeDisabled";
	}

}
