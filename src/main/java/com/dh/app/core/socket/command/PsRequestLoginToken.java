/*
 * Carries a game code and a language string for command 55028, read and written as two strings in
 * that order.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsRequestLoginToken implements SocketCommand
{
	public String	gameCode;
	public String	language;

	public PsRequestLoginToken()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.gameCode = reader.readString();
		this.language = reader.readString();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		// Swapping these two writes would not fail, because both fields are strings, but the
		// receiver would then read the language as the game code.
		writer.writeString(this.gameCode);
		writer.writeString(this.language);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		sb += "GameCode(S)=" + this.gameCode + " ";
		sb += "Language(S)=" + this.language + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55028;
	}

	@Override
	public String getName()
	{
		return "PsRequestLoginToken";
	}

}
