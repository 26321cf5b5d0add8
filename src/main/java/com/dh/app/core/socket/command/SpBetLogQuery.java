/*
 * Carries message 0xC35A: a Dword count followed by that many BetLog records, each of which parses
 * and serializes itself.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SpBetLogQuery implements SocketCommand {
	
	// Dword 投注纪录数量
	// Array 投注纪录
	public ArrayList<BetLog> bets;

	@Override
	public String getName() {
		return "SpBetLogQuery";
	}

	@Override
	public int getId() {
		return 0xC35A;
	}

	/**
	 * The count is read with readInt into a signed int. A zero or negative value runs the loop no
	 * times and leaves an empty list; a count of 3 parses three BetLog records in sequence.
	 */
	@Override
	public void fromStream(DataReader stream) throws IOException {
		int betSize = stream.readInt();
		bets = new ArrayList<BetLog>();
		for (int i = 0; i < betSize; i++) {
			bets.add(new BetLog());
			bets.get(i).fromStream(stream);
		}
	}

	/**
	 * bets must be non-null. Its size goes out as a Dword through writeInt, matching the readInt
	 * in fromStream.
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeInt(bets.size());
		
		for (BetLog bet : bets) {
			byte[] betBytes = bet.toStream();
			ds.writeBytes(betBytes, 0, betBytes.length);
		}
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	@Override
	public String toString() {
		String s = "";
		s += "Bet_size(D)=" + bets.size() + " ";
		s += "Bet(CMDBetLog)=[" + ListJoiner.join(bets, ", ") + "] ";
		return s;
	}
}
