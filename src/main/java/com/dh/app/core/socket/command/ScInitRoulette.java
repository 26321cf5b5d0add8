/*
 * Decodes and encodes roulette init message 30505. Its layout is an embedded BaseInformation, a
 * byte-counted list of past Roulette results, a 16-bit state and the current Roulette. In
 * fromStream the nested objects read straight from the shared reader, while toStream appends each
 * one's own byte array. Order and nested formats must therefore match exactly between the two
 * methods.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScInitRoulette implements SocketCommand
{
	/* Information(CMDBaseInformation) */
	/* 游戏基本信息 */
	public BaseInformation				information;

	/* OldResult(CMDRoulette[0,255]) */
	/* 往期结果 */
	public ArrayList<Roulette>	oldResults;

	/* CurrentState(W) */
	/* 当前状态 */
	public int			/* UInt16 */	currentState;

	/* CurrentResult(CMDRoulette) */
	/* 当前结果 */
	public Roulette			currentResult;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		information = new BaseInformation();
		information.fromStream(reader);

		// The count comes after the whole BaseInformation block, so BaseInformation must consume
		// exactly its own fields first. Between 0 and 255 results follow.
		int oldResultSize = reader.readUnsignedByte();
		oldResults = new ArrayList<>();
		for (int i = 0; i < oldResultSize; i++) {
			oldResults.add(new Roulette());
			oldResults.get(i).fromStream(reader);
		}

		currentState = reader.readUnsignedShort();

		// A fresh Roulette is created on each read rather than reusing the previous one.
		currentResult = new Roulette();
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
			// All three object fields are dereferenced here, so a hand-built instance needs
			// information, oldResults and currentResult set. A completed fromStream sets all of
			// them.
			byte[] data = information.toStream();
			dataWriter.writeBytes(data, 0, data.length);
		}
		dataWriter.writeByte(oldResults.size());
		for (Roulette oldResult : oldResults) {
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
		tempString += "OldResult(CMDRoulette)=["	+ ListJoiner.join(oldResults, ", ") + "] ";
		tempString += "CurrentState(W)="	+ currentState	+ " ";
		tempString += "CurrentResult(CMDRoulette)="	+ currentResult	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 30505;
	}

	@Override
	public String getName() {
		return "ScInitRoulette";
	}

}
