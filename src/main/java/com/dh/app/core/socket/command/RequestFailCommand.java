/*
 * Holds a single error code for the socket stream. fromStream fills errorCode with
 * readUnsignedByte and toStream writes it back with writeByte, so the encoded body is that one
 * value. getId and getName report this command's fixed identity.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RequestFailCommand implements SocketCommand {

	public int errorCode;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.errorCode = reader.readUnsignedByte();
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		writer.writeByte(this.errorCode);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "Error(B)=" + this.errorCode + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30001;
	}

	@Override
	public String getName() {
		return "ScRequestFail";
	}

}
