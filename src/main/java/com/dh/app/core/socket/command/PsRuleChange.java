/*
 * Carries a game type and a rule index for command 55003 as two longs, with gameType first in both
 * directions.
 */
package com.dh.app.core.socket.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

public class PsRuleChange implements SocketCommand
{
	public long	gameType;
	public long	ruleIndex;

	public PsRuleChange()
	{
	}

	@Override
	public void fromStream(DataReader reader) throws IOException
	{
		this.gameType = reader.readLong();
		this.ruleIndex = reader.readLong();
	}

	@Override
	public byte[] toStream() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataWriter writer = new DataWriter(baos);

		// Both fields are longs, so swapping the order would still decode without error but would
		// hand the receiver the rule index as the game type.
		writer.writeLong(this.gameType);
		writer.writeLong(this.ruleIndex);

		return baos.toByteArray();
	}

	@Override
	public String toString()
	{
		String sb = "";
		sb += "GameType(Q)=" + this.gameType + " ";
		sb += "RuleIndex(Q)=" + this.ruleIndex + " ";

		return sb;
	}

	@Override
	public int getId()
	{
		return 55003;
	}

	@Override
	public String getName()
	{
		return "PsRuleChange";
	}

}
