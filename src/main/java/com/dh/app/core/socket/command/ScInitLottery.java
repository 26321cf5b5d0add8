/*
 * Decodes and encodes lottery init message 30506. Its layout is a counted list of ticket prices,
 * an embedded BaseInformation, a counted list of past Lottery results, a 16-bit state and the
 * current Lottery. fromStream builds each nested object and lets it read straight from the shared
 * reader. toStream instead asks each nested object for its own bytes and appends them. Every
 * nested type must therefore read back exactly what it writes, and both methods keep the same
 * field order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitLottery implements SocketCommand
{
	/* TicketPrice(CMDTicketPrice[0,255]) */
	/* 彩票价格详细信息 */
	public ArrayList<TicketPrice>	ticketPrices;

	/* Information(CMDBaseInformation) */
	/* 游戏基本信息 */
	public BaseInformation				information;

	/* OldResult(CMDLottery[0,255]) */
	/* 往期结果 */
	public ArrayList<Lottery>			oldResults;

	/* CurrentState(W) */
	/* 当前状态 */
	public int			/* UInt16 */	currentState;

	/* CurrentResult(CMDLottery) */
	/* 当前结果 */
	public Lottery				currentResult;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		// The unsigned byte count gives 0 to 255 entries. A count of 0 leaves an empty list rather
		// than null, so toString and toStream work after any successful read.
		int ticketPriceSize = reader.readUnsignedByte();
		ticketPrices = new ArrayList<>();
		for (int i = 0; i < ticketPriceSize; i++) {
			ticketPrices.add(new TicketPrice());
			ticketPrices.get(i).fromStream(reader);
		}

		information = new BaseInformation();
		information.fromStream(reader);

		int oldResultSize = reader.readUnsignedByte();
		oldResults = new ArrayList<>();
		for (int i = 0; i < oldResultSize; i++) {
			oldResults.add(new Lottery());
			oldResults.get(i).fromStream(reader);
		}

		currentState = reader.readUnsignedShort();

		currentResult = new Lottery();
		currentResult.fromStream(reader);

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		// Every list and nested field must be non-null here, so an instance built by hand needs
		// them all set. Only lists of up to 255 entries come back whole, since fromStream reads
		// the count as one unsigned byte.
		dataWriter.writeByte(ticketPrices.size());
		for (TicketPrice ticketPrice : ticketPrices) {
			byte[] data = ticketPrice.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}
		{
			byte[] data = information.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}
		dataWriter.writeByte(oldResults.size());
		for (Lottery oldResult : oldResults) {
			byte[] data = oldResult.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}
		dataWriter.writeShort(currentState);
		{
			byte[] data = currentResult.toStream();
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
		tempString += "TicketPrice_size(B)="	+ ticketPrices.size()	+ " ";
		tempString += "TicketPrice(CMDTicketPrice)=["	+ ListJoiner.join(ticketPrices, ", ") + "] ";
		tempString += "Information(CMDBaseInformation)="	+ information + " ";
		tempString += "OldResult_size(B)="	+ oldResults.size()	+ " ";
		tempString += "OldResult(CMDLottery)=["	+ ListJoiner.join(oldResults, ", ") + "] ";
		tempString += "CurrentState(W)="	+ currentState	+ " ";
		tempString += "CurrentResult(CMDLottery)="	+ currentResult	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30506;
	}

	@Override
	public String getName() {
		return "ScInitLottery";
	}

}
