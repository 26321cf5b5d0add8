/*
 * Nested gift entry: an unsigned-byte id followed by a long price. fromStream and toStream use
 * this order, and getName reports Gift.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GiftInfo implements SocketCommand {

	public int giftId;
	public long price;
	
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Gift";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		// The id is a single unsigned byte, so decoded ids fall in 0–255 even though the field is
		// an int.
		this.giftId = stream.readUnsignedByte();
		this.price = stream.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		stream.writeByte(this.giftId);
		stream.writeLong(this.price);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString(){
		String str = "";
		str += "ID(B)="+ this.giftId+" ";
		str += "Price(Q)="+ this.price+" ";
		return str;
	}
}
