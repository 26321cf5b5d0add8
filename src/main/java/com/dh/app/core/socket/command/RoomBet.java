/*
 * Reports bets for one game as command 50039: an eight-byte game id, a one-byte count, then each
 * SeatBet's own encoding. fromStream rebuilds the list by having every new SeatBet read from the
 * shared reader in turn. toStream appends each SeatBet's bytes after the count.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RoomBet implements SocketCommand {
	public long gameId;
	public ArrayList<SeatBet> seatBets;

	@Override
	public void fromStream(DataReader is) throws IOException {
		gameId = is.readLong();
		// The count must follow gameId, and both methods keep that order. At most 255 seat bets
		// fit the one-byte count.
		int size_SeatBet = is.readUnsignedByte();
		seatBets = new ArrayList<SeatBet>();
		for (int i = 0; i < size_SeatBet; i++) {
			seatBets.add(new SeatBet());
			seatBets.get(i).fromStream(is);
		}
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeLong(gameId);
		os.writeByte(seatBets.size());
		for (int i = 0; i < seatBets.size(); i++) {
			byte[] cmdSeatBet = seatBets.get(i).toStream();
			os.writeBytes(cmdSeatBet, 0, cmdSeatBet.length);
		}
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "GameID(Q)=" + gameId + " ";
		str += "SeatBet_Size(B)=" + seatBets.size() + " ";
		str += "SeatBet(CMDSeatBet)=[" + ListJoiner.join(seatBets, ", ") + "] ";
		return str;
	}

	@Override
	public int getId() {
		return 50039;
	}

	@Override
	public String getName() {
		return "SpRoomBet";
	}

}
