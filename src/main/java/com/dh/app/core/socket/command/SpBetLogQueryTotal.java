/*
 * Carries message 0xC369, whose payload is one Dword total row count, read with readInt and
 * written with writeInt.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpBetLogQueryTotal implements SocketCommand {
	
	// Dword 总笔数
	public int totalRow;

	@Override
	public String getName() {
		return "SpBetLogQueryTotal";
	}

	@Override
	public int getId() {
		return 0xC369;
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		totalRow = stream.readInt();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeInt(totalRow);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	/**
	 * Prints the count after the "TotalRow(D)=" label, where D marks a Dword, followed by a
	 * trailing space.
	 */
	@Override
	public String toString() {
		String s = "";
		s += "TotalRow(D)=" + totalRow + " ";
		return s;
	}
}
