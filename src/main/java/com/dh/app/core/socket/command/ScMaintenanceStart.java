/*
 * Payload-free command with id 30019. Reading consumes no bytes, so the reader's position is
 * unchanged after fromStream.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;

public class ScMaintenanceStart implements SocketCommand
{

	@Override
	public void fromStream(DataReader reader) {

	}
	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		// The buffer receives nothing, giving an empty array on every call.
		return byteOutputStream.toByteArray();
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String tempString = "";


		return tempString;
	}

	@Override
	public int getId() {
		return 30019;
	}

	@Override
	public String getName() {
		return "ScMaintenanceStart";
	}

}
