/*
 * Holds server connection data: an ip string, a port, and two long values named utcOffset and
 * system. fromStream reads them in that order, and toStream writes them in the same order through
 * writeString, writeInt and writeLong. Reordering one method without the other would misalign
 * every later field.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ServerCommand implements SocketCommand {

	public String ip;
	public int port;
	public long utcOffset;
	public long system;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.ip = reader.readString();
		this.port = reader.readInt();
		this.utcOffset = reader.readLong();
		this.system = reader.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		writer.writeString(this.ip);
		writer.writeInt(this.port);
		writer.writeLong(this.utcOffset);
		writer.writeLong(this.system);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "IP(S)=" + this.ip + " ";
		data += "Port(D)=" + this.port + " ";
		data += "UTCOffset(Q)=" + this.utcOffset + " ";
		data += "System(Q)=" + this.system + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30002;
	}

	@Override
	public String getName() {
		return "ScServer";
	}

}
