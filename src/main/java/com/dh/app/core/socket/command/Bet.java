/*
 * Holds one wager as a bet area code and an amount, read from and written to the socket byte
 * stream in that fixed order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Bet implements SocketCommand {
	//下注區域
	public int betType;
	//下注金額
	public long betAmount;

	@Override
	public void fromStream(DataReader is) throws IOException {
		// Reads the one-byte area first, then the eight-byte amount, and toStream must keep this
		// same order.
		betType = is.readUnsignedByte();
		betAmount = is.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeByte(betType);
		os.writeLong(betAmount);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "betType(B)=" + betType + " ";
		str += "betAmount(Q)=" + betAmount + " ";
		return str;
	}

	@Override
	public int getId() {
		// Returns 0, not a five-digit number like the Sp commands in this package.
		return 0;
	}

	@Override
	public String getName() {
		return "Bet";
	}

}
