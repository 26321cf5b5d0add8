/*
 * Carries message 0xC353: a Qword game id, a one-Byte reason, a one-Byte count, then that many
 * ConfirmedBet records. All three methods keep this order, and fromStream rebuilds the list on
 * each call.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SpBetResult implements SocketCommand {
	
	// QWORD 此局之GameID
	public long gameId;
	
	// Byte 投注失败原因
	public int reason;
	
	// Byte 注单数量
	// Array CMDConfirmedBet
	public ArrayList<ConfirmedBet> bets;

	@Override
	public String getName() {
		return "SpBetResult";
	}

	@Override
	public int getId() {
		return 0xC353;
	}

	/**
	 * A count of 0 leaves bets empty while gameId and reason are still set. The ConfirmedBet
	 * records read their bytes one after another, so a record that reads the wrong length shifts
	 * every record after it.
	 */
	@Override
	public void fromStream(DataReader stream) throws IOException {
		gameId = stream.readLong();
		reason = stream.readUnsignedByte();
		int betSize = stream.readUnsignedByte();
		bets = new ArrayList<ConfirmedBet>();
		for (int i = 0; i < betSize; i++) {
			bets.add(new ConfirmedBet());
			bets.get(i).fromStream(stream);
		}
	}

	/**
	 * The list size is written with writeByte to match the one-Byte count that fromStream reads,
	 * and bets must be non-null.
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeLong(gameId);
		ds.writeByte(reason);
		ds.writeByte(bets.size());
		
		for (ConfirmedBet bet : bets) {
			byte[] betBytes = bet.toStream();
			ds.writeBytes(betBytes, 0, betBytes.length);
		}
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	@Override
	public String toString() {
		String s = "";
		s += "GameID(Q)=" + gameId + " ";
		s += "Reason(B)=" + reason + " ";
		s += "Bet_size(B)=" + bets.size() + " ";
		s += "Bet(CMDConfirmedBet)=[" + ListJoiner.join(bets, ", ") + "] ";
		return s;
	}
}
