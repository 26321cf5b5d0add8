/*
 * Carries message 0xCB21, whose only content is a Word error code, read with readUnsignedShort and
 * written with writeShort.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpChatroomAuthFail implements SocketCommand {
	
	// Word 错误码
	public int errorCode;

	@Override
	public String getName() {
		return "SpChatroomAuthFail";
	}

	@Override
	public int getId() {
		return 0xCB21;
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		errorCode = stream.readUnsignedShort();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeShort(errorCode);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	/**
	 * The code is printed as a decimal number, and this class has no mapping from code to text.
	 */
	@Override
	public String toString() {
		String s = "";
		s += "ErrorCode(W)=" + errorCode + " ";
		return s;
	}
}
