/*
 * Handles message 30009, whose entire payload is a single 64-bit dbid.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScRemoveSync implements SocketCommand
{
	/* DBID(Q) */
	/* 数据库id */
	public long			/* UInt64 */	dbid;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		// No count or nested record follows, so reading stops after this value. toStream writes
		// the same single field.
		dbid = reader.readLong();

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		// A fresh instance has dbid 0, so encoding before any read sends that default.
		dataWriter.writeLong(dbid);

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
		tempString += "DBID(Q)="	+ dbid	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30009;
	}

	@Override
	public String getName() {
		return "ScRemoveSync";
	}

}
