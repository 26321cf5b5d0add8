/*
 * A socket command carrying a BaseResult and then a string; fromStream and toStream handle the two
 * parts in the same order, so each side must match the other.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A base result followed by a JSON string. Nothing marks where the base result ends, so BaseResult
 * must read exactly its own bytes.
 */
public class Blackjack implements SocketCommand {
	public BaseResult baseResult;

	public String json;

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Blackjack";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		baseResult = new BaseResult();
		// BaseResult reads from the shared reader, leaving it at the first byte of the string.
		baseResult.fromStream(stream);
		json = stream.readString();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		// toStream needs baseResult set, as it serializes it on its own and copies those bytes in
		// ahead of the string.
		byte[] baseResult2 = baseResult.toStream();
		stream.writeBytes(baseResult2, 0, baseResult2.length);
		stream.writeString(json);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString() {
		String str = "";
		str += "BaseResult(CMDBaseResult)=" + this.baseResult + " ";
		str += "JSON(S)=" + this.json + " ";
		return str;
	}

}
