/*
 * Decodes and encodes money wheel init message 30509. Its layout is BaseInformation, a
 * byte-counted list of earlier Moneywheel results, a 16-bit current state and the current
 * Moneywheel. fromStream lets each nested object read straight from the shared reader, and
 * toStream appends each nested object's own bytes in the same sequence. The nested formats must
 * therefore read back exactly what they write.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitMoneywheel implements SocketCommand
{
	/* Information(CMDBaseInformation) */
	/* 游戏基本信息 */
	public BaseInformation				information;

	/* OldResult(CMDMoneywheel[0,255]) */
	/* 往期结果 */
	public ArrayList<Moneywheel>			oldResults;

	/* CurrentState(W) */
	/* 当前状态 */
	public int			/* UInt16 */	currentState;

	/* CurrentResult(CMDMoneywheel) */
	/* 当前结果 */
	public Moneywheel				currentResult;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		information = new BaseInformation();
		information.fromStream(reader);

		// The unsigned byte count yields 0 to 255 results. With a count of 0 the list is empty
		// rather than null.
		int oldResultSize = reader.readUnsignedByte();
		oldResults = new ArrayList<>();
		for (int i = 0; i < oldResultSize; i++) {
			oldResults.add(new Moneywheel());
			oldResults.get(i).fromStream(reader);
		}

		currentState = reader.readUnsignedShort();

		currentResult = new Moneywheel();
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
			// information, oldResults and currentResult are all dereferenced, so each must be set
			// before encoding, as fromStream does.
			byte[] data = information.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}
		// Only lists of up to 255 entries survive a round trip, because the count is read back as
		// one unsigned byte.
		dataWriter.writeByte(oldResults.size());
		for (Moneywheel oldResult : oldResults) {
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
		tempString += "Information(CMDBaseInformation)="	+ information + " ";
		tempString += "OldResult_size(B)="	+ oldResults.size()	+ " ";
		tempString += "OldResult(CMDMoneywheel)=["	+ ListJoiner.join(oldResults, ", ") + "] ";
		tempString += "CurrentState(W)="	+ currentState	+ " ";
		tempString += "CurrentResult(CMDMoneywheel)="	+ currentResult	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30509;
	}

	@Override
	public String getName() {
		return "ScInitMoneywheel";
	}

}
