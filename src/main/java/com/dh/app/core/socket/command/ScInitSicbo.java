/*
 * Handles sic bo init message 30503. Its layout is BaseInformation, a byte-counted list of past
 * SicboResult2 entries, a 16-bit state and the current SicboResult2. Decoding hands the shared
 * reader to each nested object in turn. Encoding concatenates each nested object's byte array
 * between the plain fields, in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitSicbo implements SocketCommand
{
	/* Information(CMDBaseInformation) */
	/* 游戏基本信息 */
	public BaseInformation				information;

	/* OldResult(CMDSicbo[0,255]) */
	/* 往期结果 */
	public ArrayList<SicboResult2>			oldResults;

	/* CurrentState(W) */
	/* 当前状态 */
	public int			/* UInt16 */	currentState;

	/* CurrentResult(CMDSicbo) */
	/* 当前结果 */
	public SicboResult2				currentResult;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		information = new BaseInformation();
		information.fromStream(reader);

		// One unsigned byte gives 0 to 255 past results. A zero count leaves an empty list, so
		// toString and toStream still work.
		int oldResultSize = reader.readUnsignedByte();
		oldResults = new ArrayList<>();
		for (int i = 0; i < oldResultSize; i++) {
			oldResults.add(new SicboResult2());
			oldResults.get(i).fromStream(reader);
		}

		currentState = reader.readUnsignedShort();

		currentResult = new SicboResult2();
		currentResult.fromStream(reader);

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		{
			byte[] data = information.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}
		// oldResults must be non-null. Lists above 255 entries cannot come back whole, since
		// fromStream reads the count as one byte.
		dataWriter.writeByte(oldResults.size());
		for (SicboResult2 oldResult : oldResults) {
			byte[] data = oldResult.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}
		dataWriter.writeShort(currentState);
		{
			// currentResult is encoded last, after the state, mirroring where fromStream reads it.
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
		tempString += "Information(CMDBaseInformation)="	+ information + " ";
		tempString += "OldResult_size(B)="	+ oldResults.size()	+ " ";
		tempString += "OldResult(CMDSicbo)=["	+ ListJoiner.join(oldResults, ", ") + "] ";
		tempString += "CurrentState(W)="	+ currentState	+ " ";
		tempString += "CurrentResult(CMDSicbo)="	+ currentResult	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30503;
	}

	@Override
	public String getName() {
		return "ScInitSicbo";
	}

}
