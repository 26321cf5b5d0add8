/*
 * Carries an int betSource and one string for command 55032. fromStream decodes them and toStream
 * encodes them in the same order, int first and string second.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsMinigameAction implements SocketCommand
{
	public int		betSource;
	public String	unknownData;

	public PsMinigameAction()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.betSource = reader.readInt();
		this.unknownData = reader.readString();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		// This order must mirror fromStream; writing the string first would make the receiver take
		// its leading bytes as betSource.
		writer.writeInt(this.betSource);
		writer.writeString(this.unknownData);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		sb += "BetSource(D)=" + this.betSource + " ";
		sb += "UnknownData(S)=" + this.unknownData + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55032;
	}

	@Override
	public String getName()
	{
		return "PsMinigameAction";
	}

}
