/*
 * Carries two fixed-size byte blocks for command 55015. fromStream reads exactly 8 bytes into each
 * array, prefs first and prefs2 second.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsSetPrefs implements SocketCommand
{
	public byte[]	prefs;
	public byte[]	prefs2;

	public PsSetPrefs()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.prefs = reader.readBytes(8);
		this.prefs2 = reader.readBytes(8);
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		// Each array is written at its full length, so both must be 8 bytes long to match
		// fromStream. A 10-byte prefs would leave 2 of its bytes read as the start of prefs2.
		writer.writeBytes(this.prefs, 0, this.prefs.length);
		writer.writeBytes(this.prefs2, 0, this.prefs2.length);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		// Arrays.toString prints each element, for example "[1, 0, 0, 0, 0, 0, 0, 0]", and prints
		// "null" for an unset array.
		sb += "Prefs(F)=" + Arrays.toString(this.prefs) + " ";
		sb += "Prefs2(F)=" + Arrays.toString(this.prefs2) + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55015;
	}

	@Override
	public String getName()
	{
		return "PsSetPrefs";
	}

}
