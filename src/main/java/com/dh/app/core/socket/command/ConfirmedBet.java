/*
 * Wraps a Bet followed by a long bet id. fromStream lets a new Bet consume its own bytes and then
 * reads the id; toStream serializes the Bet on its own and appends those bytes before the id.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ConfirmedBet implements SocketCommand {

	public Bet bet;
	public long betId;
	
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "ConfirmedBet";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		this.bet = new Bet();
		this.bet.fromStream(stream);
		this.betId = stream.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		byte[] bet2 = this.bet.toStream();
		stream.writeBytes(bet2,0,bet2.length);
		stream.writeLong(this.betId);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString(){
		String str = "";
		str += "Base(CMDBet)="+ this.bet+" ";
		str += "BetID(Q)="+ this.betId+" ";
		return str;
	}
}
