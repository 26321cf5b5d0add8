/*
 * Carries a host id, a game id and a list of TopResultPlayer records as command 50083. fromStream
 * reads the two ids, then a one-byte count, then has each new TopResultPlayer read its own bytes
 * from the same reader. toStream mirrors that layout by appending each record's own encoding after
 * the count.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MoneywheelTopResultPlayer implements SocketCommand {
	public int hostId;
	public long gameId;
	public ArrayList<TopResultPlayer> topResultPlayers;

	@Override
	public void fromStream(DataReader is) throws IOException {
		hostId = is.readUnsignedShort();
		gameId = is.readLong();
		// The count is read as one unsigned byte and toStream writes the size as one byte, so the
		// list must hold at most 255 records to read back with the same count.
		int size_TopResultPlayer = is.readUnsignedByte();
		topResultPlayers = new ArrayList<TopResultPlayer>();
		for (int i = 0; i < size_TopResultPlayer; i++) {
			topResultPlayers.add(new TopResultPlayer());
			// Each record reads its own fields from the shared reader, so the next record starts
			// where this one stops.
			topResultPlayers.get(i).fromStream(is);
		}
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeShort(hostId);
		os.writeLong(gameId);
		os.writeByte(topResultPlayers.size());
		for (int i = 0; i < topResultPlayers.size(); i++) {
			byte[] cmdTopResultPlayer = topResultPlayers.get(i).toStream();
			os.writeBytes(cmdTopResultPlayer, 0, cmdTopResultPlayer.length);
		}
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "HostID(W)=" + hostId + " ";
		str += "GameID(Q)=" + gameId + " ";
		// topResultPlayers must already be set, by fromStream or by the caller, because size() is
		// called on it here and in toStream.
		str += "TopResultPlayer_size(B)=" + topResultPlayers.size() + " ";
		str += "TopResultPlayer(CMDTopResultPlayer)=[" + ListJoiner.join(topResultPlayers, ", ") + "] ";
		return str;
	}

	@Override
	public int getId() {
		return 50083;
	}

	@Override
	public String getName() {
		return "SpMoneywheelTopResultPlayer";
	}

}
