/*
 * Carries a single string, token, as command 50093, using readString and writeString so both
 * directions share one string encoding.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RequestVideoToken implements SocketCommand {
	public String token;

	@Override
	public void fromStream(DataReader is) throws IOException {
		token = is.readString();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		// token must be set before encoding because it is passed to writeString as it stands.
		// toString prints an unset token as null.
		os.writeString(token);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "Token(S)=" + token + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50093;
	}

	@Override
	public String getName() {
		return "SpRequestVideoToken";
	}

}
