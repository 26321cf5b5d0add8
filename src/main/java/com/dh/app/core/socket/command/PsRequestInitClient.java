/*
 * Carries a list of host ids for command 55010, framed as a one-byte count followed by one short
 * per host. fromStream rebuilds a fresh list from that frame, and toStream emits the list in
 * order.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

public class PsRequestInitClient implements SocketCommand
{
	public ArrayList<Integer>	hosts;

	public PsRequestInitClient()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		int hostSize = reader.readUnsignedByte();
		this.hosts = new ArrayList<Integer>();
		for (int i = 0; i < hostSize; i++)
		{
			int d = reader.readUnsignedShort();
			this.hosts.add(d);
		}
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		// hosts must be non-null here and in toString. For hosts [3, 7], the body is count 2, then
		// the shorts 3 and 7. A null element would fail when unboxed for writeShort.
		writer.writeByte(this.hosts.size());
		for (Integer item : this.hosts)
		{
			writer.writeShort(item);
		}

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		sb += "Host_size(B)=" + this.hosts.size() + " ";
		sb += "Host(W)=[" + ListJoiner.join(this.hosts, ", ") + "] ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55010;
	}

	@Override
	public String getName()
	{
		return "PsRequestInitClient";
	}

}
