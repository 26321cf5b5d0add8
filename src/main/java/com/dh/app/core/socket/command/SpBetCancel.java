/*
 * Carries message 0xC35F, whose payload is only the Qword game id, held in a long and moved with
 * readLong and writeLong.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpBetCancel implements SocketCommand {
	
	// Qword 局ID
	public long gameId;

	@Override
	public String getName() {
		return "SpBetCancel";
	}

	@Override
	public int getId() {
		return 0xC35F;
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		gameId = stream.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeLong(gameId);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	/**
	 * Prints the id as a signed Java long, since no unsigned conversion is applied.
	 */
	@Override
	public String toString() {
		String s = "";
		s += "GameID(Q)=" + gameId + " ";
		return s;
	}
}
