/*
 * Index/value pair: an unsigned-short index followed by an int value, read and written in that
 * order. getName reports Field.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class IndexedValue implements SocketCommand {

	public int index;
	public int value;
	
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Field";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		// The unsigned read places index in 0–65535, while value is a signed int, so only value
		// can come back negative.
		this.index = stream.readUnsignedShort();
		this.value = stream.readInt();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		stream.writeShort(this.index);
		stream.writeInt(this.value);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}
	
	@Override
	public String toString(){
		String string = "";
		string += "Index(W)="+ this.index+" ";
		string += "Value(D)="+ this.value+" ";
		return string;
	}
}
