/*
 * Status record for one host: an unsigned-short id, a long game id, an int game count, a fixed
 * eight-byte last result, an unsigned-byte state, and then a string with the result detail.
 * fromStream reads these in that order, and toStream writes them in the same order with the string
 * last. toString prints the result bytes through Arrays.toString, so they appear as numbers.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class Host implements SocketCommand {

	public int hostId;
	public long gameId;
	public int gameCount;
	public byte[] lastGameResult;
	public int state;
	public String lastGameResultDetail;
	
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Host";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		// Read unsigned, so hostId decodes to 0–65535 even though it is stored in an int.
		this.hostId = stream.readUnsignedShort();
		this.gameId = stream.readLong();
		this.gameCount = stream.readInt();
		// The read length is fixed at 8, but toStream writes lastGameResult.length bytes. The
		// array must hold exactly 8 bytes, or every field after it shifts on the next read; with 9
		// bytes, for example, the ninth would be read as state.
		this.lastGameResult = stream.readBytes(8);
		this.state = stream.readUnsignedByte();
		this.lastGameResultDetail = stream.readString();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		stream.writeShort(this.hostId);
		stream.writeLong(this.gameId);
		stream.writeInt(this.gameCount);
		// Throws NullPointerException if lastGameResult was never set.
		stream.writeBytes(this.lastGameResult, 0, this.lastGameResult.length);
		stream.writeByte(this.state);
		stream.writeString(this.lastGameResultDetail);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}

	@Override
	public String toString(){
		String str = "";
		str += "HostID(W)="+ this.hostId+" ";
		str += "GameID(Q)="+ this.gameId+" ";
		str += "GameCount(D)="+ this.gameCount+" ";
		str += "LastGameResult(F)="+ Arrays.toString(this.lastGameResult)+" ";
		str += "State(B)="+ this.state+" ";
		str += "LastGameResultDetail(S)="+ this.lastGameResultDetail+" ";
		return str;
	}
}
