/*
 * Carries one result byte as command 50084, read unsigned into an int and written back with
 * writeByte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SetLimitRedTokenResult implements SocketCommand {
	public int result;

	@Override
	public void fromStream(DataReader is) throws IOException {
		// The code is not interpreted here, and the B tag in toString marks it as one byte.
		result = is.readUnsignedByte();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeByte(result);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "Result(B)=" + result + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50084;
	}

	@Override
	public String getName() {
		return "SpSetLimitRedTokenResult";
	}

}
