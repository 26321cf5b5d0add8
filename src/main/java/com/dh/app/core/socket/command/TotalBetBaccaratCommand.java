/*
 * Collects bet totals as a TotalBet followed by eight BetSummary values: banker, player, tie, the
 * two pairs, the two naturals and super six. fromStream builds a fresh object for each field and
 * lets it read its own part of the stream. toStream asks each field for its bytes and appends them
 * in the same order, so the encoded body is just those nine encodings back to back.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TotalBetBaccaratCommand implements SocketCommand {

	public TotalBet total;
	public BetSummary banker;
	public BetSummary player;
	public BetSummary tie;
	public BetSummary bankerPair;
	public BetSummary playerPair;
	public BetSummary bankerNatural;
	public BetSummary playerNatural;
	public BetSummary superSix;

	/**
	 * Each field is replaced with a new object, so calling fromStream again drops the previous
	 * values instead of merging into them.
	 */
	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.total = new TotalBet();
		this.total.fromStream(reader);
		this.banker = new BetSummary();
		this.banker.fromStream(reader);
		this.player = new BetSummary();
		this.player.fromStream(reader);
		this.tie = new BetSummary();
		this.tie.fromStream(reader);
		this.bankerPair = new BetSummary();
		this.bankerPair.fromStream(reader);
		this.playerPair = new BetSummary();
		this.playerPair.fromStream(reader);
		this.bankerNatural = new BetSummary();
		this.bankerNatural.fromStream(reader);
		this.playerNatural = new BetSummary();
		this.playerNatural.fromStream(reader);
		this.superSix = new BetSummary();
		this.superSix.fromStream(reader);
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		// Every field must be non-null here; the fields are filled either by fromStream or
		// directly by a caller. The order below mirrors fromStream, and since nothing separates
		// the parts, reordering them would make each field decode another field's bytes.
		byte[] data = this.total.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.banker.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.player.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.tie.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.bankerPair.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.playerPair.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.bankerNatural.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.playerNatural.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.superSix.toStream();
		writer.writeBytes(data, 0, data.length);
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "Total(CMDTotalBet)=" + this.total + " ";
		data += "Banker(CMDBetSummary)=" + this.banker + " ";
		data += "Player(CMDBetSummary)=" + this.player + " ";
		data += "Tie(CMDBetSummary)=" + this.tie + " ";
		data += "BankerPair(CMDBetSummary)=" + this.bankerPair + " ";
		data += "PlayerPair(CMDBetSummary)=" + this.playerPair + " ";
		data += "BankerNatural(CMDBetSummary)=" + this.bankerNatural + " ";
		data += "PlayerNatural(CMDBetSummary)=" + this.playerNatural + " ";
		data += "SuperSix(CMDBetSummary)=" + this.superSix + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30751;
	}

	@Override
	public String getName() {
		return "ScTotalBetBaccarat";
	}

}
