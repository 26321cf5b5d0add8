/*
 * Carries message 0xC3A5: a one-Byte result code followed by a token string, read and written in
 * that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpAutoBetToken implements SocketCommand {
	
	// Byte 结果
	public int result;
	
	// String Token值
	public String token;

	@Override
	public String getName() {
		return "SpAutoBetToken";
	}

	@Override
	public int getId() {
		return 0xC3A5;
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		result = stream.readUnsignedByte();
		token = stream.readString();
	}

	/**
	 * Writes result before token, mirroring fromStream. The string's framing is left to
	 * DataWriter.writeString, and toString prints the token as it is.
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeByte(result);
		ds.writeString(token);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	@Override
	public String toString() {
		String s = "";
		s += "Result(B)=" + result + " ";
		s += "Token(S)=" + token + " ";
		return s;
	}
}
