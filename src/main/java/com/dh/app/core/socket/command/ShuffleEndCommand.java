/*
 * Carries a host id and a game count. fromStream reads the host id with readUnsignedShort and then
 * the count with readInt, and toStream writes them back in that order with writeShort and
 * writeInt. Keeping the order identical in both methods is what lets a decoded command re-encode
 * to the same layout.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShuffleEndCommand implements SocketCommand {

	public int hostId;
	public int gameCount;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.hostId = reader.readUnsignedShort();
		this.gameCount = reader.readInt();
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		writer.writeShort(this.hostId);
		writer.writeInt(this.gameCount);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "HostID(W)=" + this.hostId + " ";
		data += "GameCount(D)=" + this.gameCount + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30011;
	}

	@Override
	public String getName() {
		return "ScShuffleEnd";
	}

}
