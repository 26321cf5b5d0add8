/*
 * Composes a BaseResult and a RouletteResult. It decodes them back to back from one reader and
 * encodes them as the concatenation of their own toStream bytes, base result first.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class Roulette implements SocketCommand
{
	public BaseResult		baseResult;
	public RouletteResult	detail;

	public Roulette()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		// Fresh instances are created on each call, so decoding again replaces the earlier values
		// instead of merging with them. The base result must be read first, because toStream
		// writes it first.
		this.baseResult = new BaseResult();
		this.baseResult.fromStream(reader);
		this.detail = new RouletteResult();
		this.detail.fromStream(reader);
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		byte[] data = this.baseResult.toStream();
		writer.writeBytes(data, 0, data.length);
		data = this.detail.toStream();
		writer.writeBytes(data, 0, data.length);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		// The nested results render through their own toString, or as "null" if they are unset.
		sb += "BaseResult(CMDBaseResult)=" + this.baseResult + " ";
		sb += "Detail(CMDHsRouletteResult)=" + this.detail + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 0;
	}

	@Override
	public String getName()
	{
		return "Roulette";
	}

}
