/*
 * Lists game ids as command 50065: a one-byte count followed by one eight-byte long per id, with
 * the same layout in both directions.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PvpGame implements SocketCommand {
	public ArrayList<Long> pvpGameIds;

	@Override
	public void fromStream(DataReader is) throws IOException {
		int size_PvPGameID = is.readUnsignedByte();
		// A fresh list replaces any earlier one on each decode, and a count of zero leaves it
		// empty rather than null.
		pvpGameIds = new ArrayList<Long>();
		for (int i = 0; i < size_PvPGameID; i++) {
			pvpGameIds.add(is.readLong());
		}
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeByte(pvpGameIds.size());
		// Each Long is unboxed for writeLong, so a null entry in the list throws here.
		for (Long _pvpGameId : pvpGameIds) {
			os.writeLong(_pvpGameId);
		}
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "PvPGameID_size(B)=" + pvpGameIds.size() + " ";
		str += "PvPGameID(Q)=[" + ListJoiner.join(pvpGameIds, ", ") + "] ";
		return str;
	}

	@Override
	public int getId() {
		return 50065;
	}

	@Override
	public String getName() {
		return "SpPvpGame";
	}

}
