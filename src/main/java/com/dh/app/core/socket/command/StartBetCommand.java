/*
 * Carries four values: host id, game id, game count and remainTime. fromStream reads them with
 * readUnsignedShort, readLong, readInt and readInt in that order. toStream writes them with
 * writeShort, writeLong, writeInt and writeInt in the same order, so both methods must change
 * together if a field is added or moved.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StartBetCommand implements SocketCommand {

	public int hostId;
	public long gameId;
	public int gameCount;
	/**
	 * Read and written as a plain int; the code applies no unit or range check to it.
	 */
	public int remainTime;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.hostId = reader.readUnsignedShort();
		this.gameId = reader.readLong();
		this.gameCount = reader.readInt();
		this.remainTime = reader.readInt();
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		writer.writeShort(this.hostId);
		writer.writeLong(this.gameId);
		writer.writeInt(this.gameCount);
		writer.writeInt(this.remainTime);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "HostID(W)=" + this.hostId + " ";
		data += "GameID(Q)=" + this.gameId + " ";
		data += "GameCount(D)=" + this.gameCount + " ";
		data += "remainTime(D)=" + this.remainTime + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30003;
	}

	@Override
	public String getName() {
		return "ScStartBet";
	}

}
