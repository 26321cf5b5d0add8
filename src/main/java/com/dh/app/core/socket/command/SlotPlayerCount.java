/*
 * Carries a player count as command 50087, read with readInt and written with writeInt, with the D
 * tag in toString marking that width.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SlotPlayerCount implements SocketCommand {
	public int playerCount;

	@Override
	public void fromStream(DataReader is) throws IOException {
		// readInt and writeInt must stay paired. The value goes straight into the int field with
		// no range check.
		playerCount = is.readInt();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeInt(playerCount);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "PlayerCount(D)=" + playerCount + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50087;
	}

	@Override
	public String getName() {
		return "SpSlotPlayerCount";
	}

}
