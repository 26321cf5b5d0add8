/*
 * Carries eight longs for command 55064: gameType, ruleId, then token1 through token6. fromStream
 * and toStream walk them in the same fixed order, and toString lists them in that order too.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsSetLimitRedToken implements SocketCommand
{
	public long	gameType;
	public long	ruleId;
	public long	token1;
	public long	token2;
	public long	token3;
	public long	token4;
	public long	token5;
	public long	token6;

	public PsSetLimitRedToken()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		// Every field is a long and nothing else marks them, so position alone tells which value
		// is which. Adding, removing or moving a field changes the meaning of every field after
		// it.
		this.gameType = reader.readLong();
		this.ruleId = reader.readLong();
		this.token1 = reader.readLong();
		this.token2 = reader.readLong();
		this.token3 = reader.readLong();
		this.token4 = reader.readLong();
		this.token5 = reader.readLong();
		this.token6 = reader.readLong();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		writer.writeLong(this.gameType);
		writer.writeLong(this.ruleId);
		writer.writeLong(this.token1);
		writer.writeLong(this.token2);
		writer.writeLong(this.token3);
		writer.writeLong(this.token4);
		writer.writeLong(this.token5);
		writer.writeLong(this.token6);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		// An unset command prints each field as 0, starting "GameType(Q)=0 RuleID(Q)=0 Token1(Q)=0
		// " and continuing through Token6.
		sb += "GameType(Q)=" + this.gameType + " ";
		sb += "RuleID(Q)=" + this.ruleId + " ";
		sb += "Token1(Q)=" + this.token1 + " ";
		sb += "Token2(Q)=" + this.token2 + " ";
		sb += "Token3(Q)=" + this.token3 + " ";
		sb += "Token4(Q)=" + this.token4 + " ";
		sb += "Token5(Q)=" + this.token5 + " ";
		sb += "Token6(Q)=" + this.token6 + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55064;
	}

	@Override
	public String getName()
	{
		return "PsSetLimitRedToken";
	}

}
