/*
 * Command 35003 carrying a report type and a token string. The body is one unsigned byte followed
 * by a string, and fromStream and toStream keep that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CsReportAgent implements SocketCommand {

	public int reportType;
	public String token ;
	
	@Override
	public int getId() {
		return 35003;
	}

	@Override
	public String getName() {
		return "CsReportAgent";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		// Read unsigned, so reportType lands in 0–255 after decoding; a byte sent as 200 arrives
		// as 200, not -56.
		this.reportType = stream.readUnsignedByte();
		this.token = stream.readString();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		stream.writeByte(this.reportType);
		stream.writeString(this.token);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString() {
		String str = "";
		str += "ReportType(B)=" + this.reportType + " ";
		str += "Token[33](C)=" + this.token + " ";
		return str;
	}
	
}
