/*
 * Nested dealer record made of an int id followed by a string name. fromStream and toStream handle
 * them in that order, so the string is always last in the payload, and its encoding is left to
 * DataReader.readString and DataWriter.writeString.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Dealer implements SocketCommand {

	public int dealerId;
	public String dealerName;
	
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Dealer";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		// The id must be read first; reading the string first would take the id bytes as string
		// data.
		this.dealerId = stream.readInt() ;
		this.dealerName = stream.readString();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		stream.writeInt(this.dealerId);
		stream.writeString(this.dealerName);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString(){
		String str = "";
		str += "DealerID(D)=" + this.dealerId + " ";
		str += "DealerName(S)=" + this.dealerName + " ";
		return str;
	}
}
