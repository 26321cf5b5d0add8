/*
 * Wraps one SpBetResult as command 50088 and has no fields of its own: decoding hands the reader
 * to a new SpBetResult, and encoding copies its bytes unchanged.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TipsResult implements SocketCommand {
	public SpBetResult tips;

	@Override
	public void fromStream(DataReader is) throws IOException {
		tips = new SpBetResult();
		tips.fromStream(is);
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		// tips must be set before encoding, because its own toStream forms the whole payload.
		byte[] cmdSpBetResult = tips.toStream();
		os.writeBytes(cmdSpBetResult, 0, cmdSpBetResult.length);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "Tips(CMDSpBetResult)=" + tips + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50088;
	}

	@Override
	public String getName() {
		return "SpTipsResult";
	}

}
