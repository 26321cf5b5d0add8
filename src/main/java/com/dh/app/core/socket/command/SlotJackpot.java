/*
 * Wraps a single Jackpot record as command 50035 and adds no fields of its own: fromStream hands
 * the whole reader to a new Jackpot, and toStream copies that Jackpot's encoded bytes unchanged.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SlotJackpot implements SocketCommand {
	public Jackpot jackpot;

	@Override
	public void fromStream(DataReader is) throws IOException {
		jackpot = new Jackpot();
		jackpot.fromStream(is);
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		// jackpot must be set first, because its bytes are the entire payload.
		byte[] cmdJackpot = jackpot.toStream();
		os.writeBytes(cmdJackpot, 0, cmdJackpot.length);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "Jackpot(CMDJackpot)=" + jackpot + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50035;
	}

	@Override
	public String getName() {
		return "SpSlotJackpot";
	}

}
