/*
 * Wraps a single game id. fromStream reads it with readLong and toStream writes it with writeLong,
 * so the body carries nothing else and a round trip keeps the value unchanged. getId and getName
 * report the fixed id and name for this command.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StartGameCommand implements SocketCommand {

	public long gameId;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.gameId = reader.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		writer.writeLong(this.gameId);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "GameID(Q)=" + this.gameId + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30004;
	}

	@Override
	public String getName() {
		return "ScStartGame";
	}

}
