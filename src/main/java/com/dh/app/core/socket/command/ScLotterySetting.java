/*
 * Handles lottery setting message 30025: a 16-bit host id followed by the current game as an
 * embedded Lottery that reads and writes its own bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScLotterySetting implements SocketCommand
{
	/* HostID(W) */
	/* 主持ID */
	public int			/* UInt16 */	hostId;

	/* CurrentGame(CMDLottery) */
	/* 当前游戏 */
	public Lottery				currentGame;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		hostId = reader.readUnsignedShort();

		// A new Lottery is built on every read, so any earlier currentGame reference is replaced
		// rather than updated.
		currentGame = new Lottery();
		currentGame.fromStream(reader);

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		dataWriter.writeShort(hostId);
		{
			// currentGame must be set before encoding. Its bytes follow the host id, matching the
			// read order.
			byte[] data = currentGame.toStream();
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
		tempString += "HostID(W)="	+ hostId	+ " ";
		tempString += "CurrentGame(CMDLottery)="	+ currentGame	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30025;
	}

	@Override
	public String getName() {
		return "ScLotterySetting";
	}

}
