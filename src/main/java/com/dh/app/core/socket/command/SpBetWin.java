/*
 * Carries message 0xC354: a Qword game id, a one-Byte sign flag and a Qword amount, in that order
 * on the wire and in every method. The sign travels as its own Byte, separate from winAmount, and
 * this class stores both as received without combining them.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpBetWin implements SocketCommand {
	
	// Qword 局ID
	public long gameId;
	
	// Byte 正负讯号
	public int signedSignal;
	
	// Qword 赢金额
	public long winAmount;

	@Override
	public String getName() {
		return "SpBetWin";
	}

	@Override
	public int getId() {
		return 0xC354;
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		gameId = stream.readLong();
		signedSignal = stream.readUnsignedByte();
		winAmount = stream.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeLong(gameId);
		ds.writeByte(signedSignal);
		ds.writeLong(winAmount);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	/**
	 * signedSignal is printed as the raw number readUnsignedByte returned, not as a sign
	 * character.
	 */
	@Override
	public String toString() {
		String s = "";
		s += "GameID(Q)=" + gameId + " ";
		s += "SignedSignal(B)=" + signedSignal + " ";
		s += "WinAmount(Q)=" + winAmount + " ";
		return s;
	}
}
