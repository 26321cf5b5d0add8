/*
 * Handles host state report 30029. Its payload is only a counted list of Host records, each of
 * which reads and writes its own bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScReportHostState implements SocketCommand
{
	/* HostInfo(CMDHost[0,255]) */
	/* 主机信息 */
	public ArrayList<Host>		hostInfos;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		// The unsigned byte count allows 0 to 255 hosts. A zero count still leaves hostInfos as an
		// empty list, not null.
		int hostInfoSize = reader.readUnsignedByte();
		hostInfos = new ArrayList<>();
		for (int i = 0; i < hostInfoSize; i++) {
			hostInfos.add(new Host());
			hostInfos.get(i).fromStream(reader);
		}

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		// hostInfos must be non-null. Only up to 255 entries survive a round trip through the
		// one-byte count.
		dataWriter.writeByte(hostInfos.size());
		for (Host hostInfo : hostInfos) {
			byte[] data = hostInfo.toStream();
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
		tempString += "HostInfo_size(B)="	+ hostInfos.size()	+ " ";
		tempString += "HostInfo(CMDHost)=["	+ ListJoiner.join(hostInfos, ", ") + "] ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30029;
	}

	@Override
	public String getName() {
		return "ScReportHostState";
	}

}
