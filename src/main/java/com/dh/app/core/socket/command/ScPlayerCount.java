/*
 * Reports online player counts in message 30031: a server-wide count and a counted list of
 * per-host HostPlayerCommand entries. Both methods handle the server count first, then the list
 * count, then the entries in list order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScPlayerCount implements SocketCommand
{
	/* ServerPlayerCount(D) */
	/* 服务器在线人数 */
	public int			/* UInt32 */	serverPlayerCount;

	/* HostPlayerCount(CMDHostPlayer[0,255]) */
	/* 各主机在线人数 */
	public ArrayList<HostPlayerCommand>	hostPlayerCounts;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		serverPlayerCount = reader.readInt();

		// An unsigned byte count gives 0 to 255 host entries. Each HostPlayerCommand consumes its
		// own bytes from the shared reader, so an entry that reads the wrong length shifts all
		// that follow.
		int hostPlayerCountSize = reader.readUnsignedByte();
		hostPlayerCounts = new ArrayList<>();
		for (int i = 0; i < hostPlayerCountSize; i++) {
			hostPlayerCounts.add(new HostPlayerCommand());
			hostPlayerCounts.get(i).fromStream(reader);
		}

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		dataWriter.writeInt(serverPlayerCount);
		// hostPlayerCounts must be non-null. A list over 255 entries cannot come back whole
		// through the one-byte count.
		dataWriter.writeByte(hostPlayerCounts.size());
		for (HostPlayerCommand hostPlayerCount : hostPlayerCounts) {
			byte[] data = hostPlayerCount.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}

		return byteOutputStream.toByteArray();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String tempString = "";
		tempString += "ServerPlayerCount(D)="	+ serverPlayerCount	+ " ";
		tempString += "HostPlayerCount_Size(B)="	+ hostPlayerCounts.size()	+ " ";
		tempString += "HostPlayerCount(CMDHostPlayer)=["	+ ListJoiner.join(hostPlayerCounts, ", ") + "] ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30031;
	}

	@Override
	public String getName() {
		return "ScPlayerCount";
	}

}
