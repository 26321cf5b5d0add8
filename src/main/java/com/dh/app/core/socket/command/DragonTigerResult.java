/*
 * Dragon-tiger round result built on a shared BaseResult: the BaseResult bytes come first, then
 * one unsigned byte for the dragon card and one for the tiger card. fromStream builds a new
 * BaseResult and lets it consume its part of the stream before the card bytes are read. toStream
 * mirrors this by serializing baseResult on its own and appending its bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DragonTigerResult implements SocketCommand {
	public BaseResult baseResult;
	public int dragonCard;
	public int tigerCard;

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Dragontiger";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		this.baseResult = new BaseResult();
		this.baseResult.fromStream(stream);
		// Cards are read unsigned, giving values in 0–255.
		this.dragonCard = stream.readUnsignedByte();
		this.tigerCard = stream.readUnsignedByte();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		// baseResult must be set before calling, or this throws NullPointerException.
		byte[] baseResult2 = baseResult.toStream();
		stream.writeBytes(baseResult2, 0, baseResult2.length);
		stream.writeByte(this.dragonCard);
		stream.writeByte(this.tigerCard);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString() {
		String str = "";
		str += "BaseResult(CMDBaseResult)=" + this.baseResult + " ";
		str += "DragonCard(B)=" + this.dragonCard + " ";
		str += "TigerCard(B)=" + this.tigerCard + " ";
		return str;
	}

}
