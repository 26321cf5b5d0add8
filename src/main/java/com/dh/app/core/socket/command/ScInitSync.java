/*
 * Decodes and encodes sync init message 30007: a string name followed by a SyncDataCommand that
 * reads and writes its own bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScInitSync implements SocketCommand
{
	/* Name(S) */
	/* 名称 */
	public String						name;

	/* Data(CMDScSyncData) */
	/* 数据 */
	public SyncDataCommand				data;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		name = reader.readString();

		// The name must be read first, since SyncDataCommand continues from wherever the reader
		// stopped.
		data = new SyncDataCommand();
		data.fromStream(reader);

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		dataWriter.writeString(name);
		{
			// this.data names the field because the local byte array shadows it inside this block.
			// The field must be non-null here.
			byte[] data = this.data.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}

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
		tempString += "Name(S)="	+ name	+ " ";
		tempString += "Data(CMDScSyncData)="	+ data	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30007;
	}

	@Override
	public String getName() {
		return "ScInitSync";
	}

}
