/*
 * Command 35001 with a two-int body, clientKey then requestId. fromStream and toStream keep that
 * order, so the two values never swap on a round trip.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CsRequestServer implements SocketCommand {

	public int clientKey;
	public int requestId;

	@Override
	public int getId() {
		return 35001;
	}

	@Override
	public String getName() {
		return "CsRequestServer";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		this.clientKey = stream.readInt();
		this.requestId = stream.readInt();		
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		stream.writeInt(this.clientKey);
		stream.writeInt(this.requestId);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString() {
		String str = "";
		str += "ClientKey(D)=" + this.clientKey + " ";
		// Labelled ID in the log text, although the field is requestId and not the getId() command
		// number.
		str += "ID(D)=" + this.requestId + " ";
		return str;
	}

}
