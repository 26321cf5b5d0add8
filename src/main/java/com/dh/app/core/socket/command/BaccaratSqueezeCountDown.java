/*
 * Carries three int values that fromStream reads and toStream writes in the same fixed order:
 * betCountDown, squeezePerCardCountDown, then delay. toString renders them for logging, and getId
 * returns 0, as Room and Roulette in this package also do.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class BaccaratSqueezeCountDown implements SocketCommand
{
	public int		betCountDown;
	public int		squeezePerCardCountDown;
	public int		delay;

	public BaccaratSqueezeCountDown()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.betCountDown = reader.readInt();
		this.squeezePerCardCountDown = reader.readInt();
		this.delay = reader.readInt();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		writer.writeInt(this.betCountDown);
		writer.writeInt(this.squeezePerCardCountDown);
		writer.writeInt(this.delay);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		// Builds space-separated Name(D)=value pairs with a trailing space; values 15, 5 and 2
		// give "BetCountDown(D)=15 SqueezePerCardCountDown(D)=5 Delay(D)=2 ".
		String sb = "";
		sb += "BetCountDown(D)=" + this.betCountDown + " ";
		sb += "SqueezePerCardCountDown(D)=" + this.squeezePerCardCountDown + " ";
		sb += "Delay(D)=" + this.delay + " ";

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
		return "BaccaratSqueezeCountDown";
	}

}
