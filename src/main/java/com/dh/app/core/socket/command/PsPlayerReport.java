/*
 * Carries a date range and a game category for command 55012. The body is two strings, fromDate
 * then toDate, followed by one long, in the same order for reading and writing.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsPlayerReport implements SocketCommand
{
	public String	fromDate;
	public String	toDate;
	public long		gameCategory;

	public PsPlayerReport()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		// The dates stay as raw strings; nothing here parses them, checks their format or checks
		// that fromDate comes before toDate.
		this.fromDate = reader.readString();
		this.toDate = reader.readString();
		this.gameCategory = reader.readLong();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		writer.writeString(this.fromDate);
		writer.writeString(this.toDate);
		writer.writeLong(this.gameCategory);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		sb += "FromDate(S)=" + this.fromDate + " ";
		sb += "ToDate(S)=" + this.toDate + " ";
		sb += "GameCategory(Q)=" + this.gameCategory + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55012;
	}

	@Override
	public String getName()
	{
		return "PsPlayerReport";
	}

}
