/*
 * Lists host ids as command 50014: a one-byte count followed by one two-byte value per host, the
 * same layout that fromStream reads and toStream writes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ServerReset implements SocketCommand {
	public ArrayList<Integer> hostIds;

	@Override
	public void fromStream(DataReader is) throws IOException {
		int size_HostID = is.readUnsignedByte();
		hostIds = new ArrayList<Integer>();
		for (int i = 0; i < size_HostID; i++) {
			// Each id is read unsigned and boxed into the Integer list.
			hostIds.add(is.readUnsignedShort());
		}
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		os.writeByte(hostIds.size());
		// Unboxing a null entry throws here. The list size must also fit the one-byte count for
		// the reader to get the same number back.
		for (Integer _hostId : hostIds) {
			os.writeShort(_hostId);
		}
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "HostID_size(B)=" + hostIds.size() + " ";
		str += "HostID(W)=[" + ListJoiner.join(hostIds, ", ") + "] ";
		return str;
	}

	@Override
	public int getId() {
		return 50014;
	}

	@Override
	public String getName() {
		return "SpServerReset";
	}

}
