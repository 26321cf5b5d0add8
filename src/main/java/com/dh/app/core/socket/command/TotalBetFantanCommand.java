/*
 * Collects bet totals as a TotalBet followed by seven BetSummary values, for even, odd, fan, nim,
 * tong, chun and zheng. fromStream creates each object and lets it read its own bytes in that
 * sequence. toStream appends each object's encoding in the same sequence, and toString lists them
 * all with labels.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TotalBetFantanCommand implements SocketCommand {

	public TotalBet total;
	public BetSummary even;
	public BetSummary odd;
	public BetSummary fan;
	public BetSummary nim;
	public BetSummary tong;
	public BetSummary chun;
	public BetSummary zheng;

	/**
	 * New objects replace any earlier ones, so a command can be decoded again without carrying
	 * over old values.
	 */
	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.total = new TotalBet();
		this.total.fromStream(reader);
		this.even = new BetSummary();
		this.even.fromStream(reader);
		this.odd = new BetSummary();
		this.odd.fromStream(reader);
		this.fan = new BetSummary();
		this.fan.fromStream(reader);
		this.nim = new BetSummary();
		this.nim.fromStream(reader);
		this.tong = new BetSummary();
		this.tong.fromStream(reader);
		this.chun = new BetSummary();
		this.chun.fromStream(reader);
		this.zheng = new BetSummary();
		this.zheng.fromStream(reader);
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		// The eight parts are joined without separators, so decoding relies only on this order. A
		// field left null by a caller that skipped fromStream makes this call throw.
		byte[] data = this.total.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.even.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.odd.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.fan.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.nim.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.tong.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.chun.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.zheng.toStream();
		writer.writeBytes(data, 0, data.length);
		return stream.toByteArray();
	}

	/**
	 * Each part is shown through its own toString, and string concatenation prints a null field as
	 * null instead of throwing.
	 */
	public String toString() {
		String data = "";
		data += "Total(CMDTotalBet)=" + this.total + " ";
		data += "Even(CMDBetSummary)=" + this.even + " ";
		data += "Odd(CMDBetSummary)=" + this.odd + " ";
		data += "Fan(CMDBetSummary)=" + this.fan + " ";
		data += "Nim(CMDBetSummary)=" + this.nim + " ";
		data += "Tong(CMDBetSummary)=" + this.tong + " ";
		data += "Chun(CMDBetSummary)=" + this.chun + " ";
		data += "Zheng(CMDBetSummary)=" + this.zheng + " ";
		return data;
	}

	@Override
	public int getId() {
		return 30754;
	}

	@Override
	public String getName() {
		return "ScTotalBetFantan";
	}

}
