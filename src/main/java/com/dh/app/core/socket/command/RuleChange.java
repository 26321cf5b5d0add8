/*
 * Carries a single result byte as command 50006, decoded unsigned into an int and encoded back
 * with writeByte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RuleChange implements SocketCommand {
	public int result;

	@Override
	public void fromStream(DataReader is) throws IOException {
		// Any previous result is overwritten. The field holds whatever code the sender put there,
		// and nothing checks it here.
		result = is.readUnsignedByte();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeByte(result);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "Result(B)=" + result + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50006;
	}

	@Override
	public String getName() {
		return "SpRuleChange";
	}

}
