/*
 * Carries only a host id, read with readUnsignedShort in fromStream and written with writeShort in
 * toStream, so the whole encoded body is that one value. toString shows it under the HostID label,
 * and getId and getName give this command's fixed identity.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShuffleCommand implements SocketCommand {

	public int hostId;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.hostId = reader.readUnsignedShort();
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		writer.writeShort(this.hostId);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "HostID(W)=" + this.hostId + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30010;
	}

	@Override
	public String getName() {
		return "ScShuffle";
	}

}
