/*
 * Handles message 30022: a 64-bit game id followed by a PokerDrawByIndex record that encodes and
 * decodes itself.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScPokerShow implements SocketCommand
{
	/* GameID(Q) */
	/* 游戏ID */
	public long			/* UInt64 */	gameId;

	/* PokerData(CMDHsPokerDrawByIndex) */
	/* 牌数据 */
	public PokerDrawByIndex		pokerData;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		gameId = reader.readLong();

		// The game id is read before the card data, so PokerDrawByIndex starts at the reader's
		// current position. Swapping these two steps would misread both.
		pokerData = new PokerDrawByIndex();
		pokerData.fromStream(reader);

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		dataWriter.writeLong(gameId);
		{
			// pokerData must be non-null. Its bytes are appended after the game id to mirror
			// fromStream.
			byte[] data = pokerData.toStream();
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
		tempString += "GameID(Q)="	+ gameId	+ " ";
		tempString += "PokerData(CMDHsPokerDrawByIndex)="	+ pokerData	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30022;
	}

	@Override
	public String getName() {
		return "ScPokerShow";
	}

}
