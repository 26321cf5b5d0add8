/*
 * Encodes and decodes message 30027, whose whole payload is one 64-bit game id.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScLotteryResultRevoke implements SocketCommand
{
	/* GameID(Q) */
	/* 游戏ID */
	public long			/* UInt64 */	gameId;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		// This single read is the entire payload, and toStream writes only the same value back, so
		// nothing else belongs to this message.
		gameId = reader.readLong();

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		dataWriter.writeLong(gameId);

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
		tempString += "GameID(Q)="	+ gameId	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30027;
	}

	@Override
	public String getName() {
		return "ScLotteryResultRevoke";
	}

}
