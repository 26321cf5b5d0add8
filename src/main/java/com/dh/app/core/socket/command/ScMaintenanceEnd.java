/*
 * Signal-only command with id 30020 that has no payload. fromStream leaves the reader untouched
 * and toString returns an empty string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;

public class ScMaintenanceEnd implements SocketCommand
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

		// No bytes pass through dataWriter, so the array returned is always zero-length.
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
		return 30020;
	}

	@Override
	public String getName() {
		return "ScMaintenanceEnd";
	}

}
