/*
 * Decodes and encodes a Sicbo result message as two nested records placed back to back: a
 * BaseResult followed by a SicboResult. Each record is built and filled by its own fromStream, and
 * serialization joins their toStream bytes in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SicboResult2 implements SocketCommand {
	
	// CMDBaseResult
	public BaseResult baseResult;
	
	// CMDHsSicboResult
	public SicboResult detailResult;

	/**
	 * Creates fresh nested objects on every call, so earlier values are replaced. The base record
	 * has to be read first, because the detail record starts where the base record stops.
	 */
	@Override
	public void fromStream(DataReader stream) throws IOException {
		baseResult = new BaseResult();
		baseResult.fromStream(stream);
		
		detailResult = new SicboResult();
		detailResult.fromStream(stream);	
	}

	/**
	 * No length or separator goes between the two parts, and both fields must be non-null when
	 * this runs.
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		byte[] streamBaseResult = baseResult.toStream();
		ds.writeBytes(streamBaseResult, 0, streamBaseResult.length);
		
		byte[] streamDetailResult = detailResult.toStream();
		ds.writeBytes(streamDetailResult, 0, streamDetailResult.length);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	@Override
	public int getId() {
		return 0x0;
	}

	@Override
	public String toString() {
		String s = "";
		s += "BaseResult(CMDBaseResult)=" + baseResult + " ";
		s += "Detail(CMDHsSicboResult)=" + detailResult + " ";
		return s;
	}

	@Override
	public String getName() {
		return "Sicbo";
	}
}
