/*
 * Carries four blackjack timer values between the socket stream and memory. fromStream fills the
 * public fields from a DataReader, toStream writes them through a DataWriter into a fresh byte
 * array, and toString renders them for logging. Both stream methods handle the fields in the same
 * fixed order: kick-no-bet, insurance, decision, then follow-decision. There is no tag or length,
 * so that order is the whole wire format.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BlackjackCountDown implements SocketCommand {

	public int kickNoBetPlayerCountDown;
	public int insuranceCountDown;
	public int decisionCountDown;
	public int followDecisionCountDown;
	
	/**
	 * Returns 0, as do the other nested structures in this package; only the Cs commands here
	 * return a distinct number such as 35001.
	 */
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "BlackjackCountDown";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		this.kickNoBetPlayerCountDown = stream.readInt();
		this.insuranceCountDown = stream.readInt();
		this.decisionCountDown = stream.readInt();
		this.followDecisionCountDown = stream.readInt();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		stream.writeInt(this.kickNoBetPlayerCountDown);
		stream.writeInt(this.insuranceCountDown);
		stream.writeInt(this.decisionCountDown);
		stream.writeInt(this.followDecisionCountDown);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString(){
		String str = "";
		str += "KickNoBetPlayerCountDown(D)="+ this.kickNoBetPlayerCountDown+" ";
		str += "InsuranceCountDown(D)="+ this.insuranceCountDown+" ";
		str += "DecisionCountDown(D)="+ this.decisionCountDown+" ";
		str += "FollowDecisionCountDown(D)="+ this.followDecisionCountDown+" ";
		return str;
	}
}
