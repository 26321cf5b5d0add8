/*
 * Command 35002 with an empty body: fromStream reads nothing, and toStream returns a zero-length
 * array because the DataWriter it creates is never written to.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;

public class CsAck implements SocketCommand {

	@Override
	public int getId() {
		return 35002;
	}

	@Override
	public String getName() {
		return "CsAck";
	}

	@Override
	public void fromStream(DataReader stream) {
	}

	@Override
	public byte[] toStream() {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	/**
	 * Returns an empty string because there are no fields to show.
	 */
	@Override
	public String toString(){
		String str = "";
		return str;
	}

}
