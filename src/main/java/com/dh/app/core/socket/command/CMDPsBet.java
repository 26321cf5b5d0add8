package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Bet request: a game id, a bet source, then a one-byte count and that many CMDBet records (PsBet's
 * twin).
 */
@SuppressWarnings("all")
public class CMDPsBet implements ICommand {
	public long gameID; // (Q)
	public int BetSource; // (D)
	public ArrayList<CMDBet> bets;

	@Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		this.gameID = stream.readLong();
		this.BetSource = stream.readInt();
		int length = stream.readUnsignedByte();
		this.bets = new ArrayList<CMDBet>();
		for (int i = 0; i < length; i++) {
			CMDBet bet = new CMDBet();
			bet.fromStream(stream);
			this.bets.add(bet);
		}
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		stream.writeLong(this.gameID);
		stream.writeInt(this.BetSource);
		stream.writeByte(this.bets.size());
		for (CMDBet bet : this.bets) {
			byte[] array = bet.toStream();
			stream.write(array, 0, array.length);
		}
		return byteArrayOutputStream.toByteArray();
	}

	@Override
	public String toString() {
		String result = "";
		result += "gameID(Q)=" + this.gameID + " ";
		result += "BetSource(D)=" + this.BetSource + " ";
		result += "bets_size(B)=" + this.bets.size() + " ";
		result += "bets(CMDBet)=[" + StringUtils.Join(this.bets, ", ") + "] ";
		return result;
	}

	@Override
	public int getId() {
		return 55002;
	}

	@Override
	public String getName() {
		return "PsBet";
	}
}
