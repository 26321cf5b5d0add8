/*
 * Carries one player's bet message, id 30032: game id, seat, player id, total bet amount and a
 * counted list of Bet entries. fromStream reads the fixed fields, then the count, then lets each
 * Bet read its own bytes. toStream writes them back in the same order, appending each Bet's bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScPlayerBet implements SocketCommand
{
	/* GameID(Q) */
	/* 游戏ID */
	public long			/* UInt64 */	gameId;

	/* Seat(W) */
	/* 座位号 */
	public int			/* UInt16 */	seat;

	/* PlayerID(Q) */
	/* 玩家ID */
	public long			/* UInt64 */	playerId;

	/* BetAmount(Q) */
	/* 下注总额 */
	public long			/* UInt64 */	betAmount;

	/* Bet(CMDBet[0,255]) */
	/* 投注项 */
	public ArrayList<Bet>		bets;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		gameId = reader.readLong();

		seat = reader.readUnsignedShort();

		playerId = reader.readLong();

		betAmount = reader.readLong();

		// The count is an unsigned byte, so there are 0 to 255 Bet entries. betAmount is read as
		// its own field and is not computed from the list here.
		int betSize = reader.readUnsignedByte();
		bets = new ArrayList<>();
		for (int i = 0; i < betSize; i++) {
			bets.add(new Bet());
			bets.get(i).fromStream(reader);
		}

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		dataWriter.writeLong(gameId);
		dataWriter.writeShort(seat);
		dataWriter.writeLong(playerId);
		dataWriter.writeLong(betAmount);
		// bets must be non-null. Only lists of at most 255 entries read back whole, since
		// fromStream reads this count as one unsigned byte.
		dataWriter.writeByte(bets.size());
		for (Bet bet : bets) {
			byte[] data = bet.toStream();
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
		tempString += "Seat(W)="	+ seat	+ " ";
		tempString += "PlayerID(Q)="	+ playerId	+ " ";
		tempString += "BetAmount(Q)="	+ betAmount	+ " ";
		tempString += "Bet_Size(B)="	+ bets.size()	+ " ";
		tempString += "Bet(CMDBet)=["	+ ListJoiner.join(bets, ", ") + "] ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30032;
	}

	@Override
	public String getName() {
		return "ScPlayerBet";
	}

}
