/*
 * Carries a player's report as command 50019: two refund ratios followed by five totals.
 * fromStream and toStream walk the fields in the same fixed order, two shorts and then five longs,
 * so a field added or moved in one method must be mirrored in the other. The W and Q tags in
 * toString match those two widths.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PlayerReport implements SocketCommand {
	public int currentRefundRatio;
	public int toBeRefundRatio;
	public long totalBet;
	public long totalWash;
	public long totalResult;
	public long refund;
	public long total;

	@Override
	public void fromStream(DataReader is) throws IOException {
		// Both ratios are read as unsigned shorts into int fields, so neither comes back negative.
		currentRefundRatio = is.readUnsignedShort();
		toBeRefundRatio = is.readUnsignedShort();
		totalBet = is.readLong();
		totalWash = is.readLong();
		totalResult = is.readLong();
		refund = is.readLong();
		total = is.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeShort(currentRefundRatio);
		os.writeShort(toBeRefundRatio);
		os.writeLong(totalBet);
		os.writeLong(totalWash);
		os.writeLong(totalResult);
		os.writeLong(refund);
		os.writeLong(total);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "CurrentRefundRatio(W)=" + currentRefundRatio + " ";
		str += "ToBeRefundRatio(W)=" + toBeRefundRatio + " ";
		str += "TotalBet(Q)=" + totalBet + " ";
		str += "TotalWash(Q)=" + totalWash + " ";
		str += "TotalResult(Q)=" + totalResult + " ";
		str += "Refund(Q)=" + refund + " ";
		str += "Total(Q)=" + total + " ";
		return str;
	}

	@Override
	public int getId() {
		return 50019;
	}

	@Override
	public String getName() {
		return "SpPlayerReport";
	}

}
