/*
 * Fantan round result made of two nested parts, a BaseResult and then a FantanResult detail, with
 * nothing else in its payload. fromStream creates each part fresh and has it read its own bytes in
 * sequence. toStream serializes each part separately and concatenates the two arrays in the same
 * order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FantanResult2 implements SocketCommand{

	public BaseResult baseResult;
	public FantanResult detail;

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Fantan";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		this.baseResult = new BaseResult();
		this.baseResult.fromStream(stream);
		this.detail = new FantanResult();
		this.detail.fromStream(stream);
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		// Both baseResult and detail must be non-null here, since toStream is called on each.
		byte[] baseResult2 = this.baseResult.toStream();
		stream.writeBytes(baseResult2, 0, baseResult2.length);
		byte[] detail2 = this.detail.toStream();
		stream.writeBytes(detail2, 0, detail2.length);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString() {
		String str = "";
		str += "BaseResult(CMDBaseResult)=" + this.baseResult + " ";
		str += "Detail(CMDHsFantanResult)=" + this.detail + " ";
		return str;
	}
}
