/*
 * Records one wager in full: the game, the agent and player names, the host, a game count, the bet
 * area and amount, a time in seconds, an address string and a source code. fromStream and toStream
 * visit the ten fields in one fixed order with matching widths (long, string, string, short, int,
 * byte, long, long, string, int), so any change to one method must be mirrored in the other. getId
 * returns 0 rather than a command number.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Ticket implements SocketCommand {
	public long gameId;
	public String agentName;
	public String playerName;
	public int hostId;
	public int gameCount;
	public int betType;
	public long betAmount;
	public long timeInSecond;
	public String ip;
	public int betSource;

	@Override
	public void fromStream(DataReader is) throws IOException {
		gameId = is.readLong();
		// Strings sit between fixed-width fields, so each string must be consumed fully before the
		// fields after it, such as the host id, can be read.
		agentName = is.readString();
		playerName = is.readString();
		hostId = is.readUnsignedShort();
		gameCount = is.readInt();
		betType = is.readUnsignedByte();
		betAmount = is.readLong();
		timeInSecond = is.readLong();
		ip = is.readString();
		betSource = is.readInt();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeLong(gameId);
		os.writeString(agentName);
		os.writeString(playerName);
		os.writeShort(hostId);
		os.writeInt(gameCount);
		os.writeByte(betType);
		os.writeLong(betAmount);
		os.writeLong(timeInSecond);
		os.writeString(ip);
		os.writeInt(betSource);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "GameID(Q)=" + gameId + " ";
		str += "AgentName(S)=" + agentName + " ";
		str += "PlayerName(S)=" + playerName + " ";
		str += "HostID(W)=" + hostId + " ";
		str += "GameCount(D)=" + gameCount + " ";
		str += "BetType(B)=" + betType + " ";
		str += "BetAmount(Q)=" + betAmount + " ";
		str += "TimeInSecond(Q)=" + timeInSecond + " ";
		str += "IP(S)=" + ip + " ";
		str += "BetSource(D)=" + betSource + " ";
		return str;
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Ticket";
	}

}
