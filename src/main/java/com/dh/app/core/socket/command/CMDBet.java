package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Nine-byte record: one unsigned byte of bet type, then an eight-byte amount (Bet's twin).
 */
@SuppressWarnings("all")
public class CMDBet implements ICommand {
	public int betType; // (B)
	public long betAmount; // (Q)

	@Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		this.betType = stream.readUnsignedByte();
		this.betAmount = stream.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		stream.writeByte(this.betType);
		stream.writeLong(this.betAmount);
		return byteArrayOutputStream.toByteArray();
	}

	@Override
	public String toString() {
		String result = "";
		result += "betType(B)=" + this.betType + " ";
		result += "betAmount(Q)=" + this.betAmount + " ";
		return result;
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Bet";
	}
}
