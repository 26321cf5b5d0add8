/*
 * Carries one byte field, existed, as command 50092. fromStream reads it unsigned and toStream
 * writes it back as a single byte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class QueryPatternExisted implements SocketCommand {
	public int existed;

	@Override
	public void fromStream(DataReader is) throws IOException {
		// No mapping of the value happens here: callers see the raw byte as an int, and the B tag
		// in toString records its width.
		existed = is.readUnsignedByte();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeByte(existed);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "Existed(B)=" + existed + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50092;
	}

	@Override
	public String getName() {
		return "SpQueryPatternExisted";
	}

}
