/*
 * Holds seven numeric game-status fields and converts them to and from a byte sequence for socket
 * messages. fromStream pulls the fields from a DataReader, and toStream writes them in the same
 * order to a fresh in-memory buffer, so the two methods must change together. Four ScInit commands
 * embed it whole inside their payloads. Unlike those commands, its getId returns 0.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BaseInformation implements SocketCommand
{
	/* HallID(D) */
	/* 大厅ID */
	public int			/* UInt32 */	hallId;

	/* HostID(W) */
	/* 主持人ID */
	public int			/* UInt16 */	hostId;

	/* CountDown(D) */
	/* 倒计时 */
	public int			/* UInt32 */	countDown;

	/* RemainTime(D) */
	/* 剩余时间 */
	public int			/* UInt32 */	remainTime;

	/* Rest(B) */
	/* 休息 */
	public int			/* UInt8 */	rest;

	/* AllowSideBet(B) */
	/* 是否允许边注 */
	public int			/* UInt8 */	allowSideBet;

	/* Seat(B) */
	/* 座位 */
	public int			/* UInt8 */	seat;

	@Override
	public void fromStream(DataReader reader) throws IOException {
		// Field order here is the wire layout. Each read consumes bytes the next read would
		// otherwise see, so reordering shifts every later field.
		hallId = reader.readInt();

		hostId = reader.readUnsignedShort();

		countDown = reader.readInt();

		remainTime = reader.readInt();

		rest = reader.readUnsignedByte();

		allowSideBet = reader.readUnsignedByte();

		seat = reader.readUnsignedByte();

	}

	/**
	 * 写入流
	 */
	@Override
	public byte[] toStream() throws IOException {
		// The buffer is local, so each call returns a new array holding only the bytes written in
		// this call.
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataWriter dataWriter = new DataWriter(byteOutputStream);

		dataWriter.writeInt(hallId);
		dataWriter.writeShort(hostId);
		dataWriter.writeInt(countDown);
		dataWriter.writeInt(remainTime);
		dataWriter.writeByte(rest);
		dataWriter.writeByte(allowSideBet);
		dataWriter.writeByte(seat);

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
		tempString += "HallID(D)="	+ hallId	+ " ";
		tempString += "HostID(W)="	+ hostId	+ " ";
		tempString += "CountDown(D)="	+ countDown	+ " ";
		tempString += "RemainTime(D)="	+ remainTime	+ " ";
		tempString += "Rest(B)="	+ rest	+ " ";
		tempString += "AllowSideBet(B)="	+ allowSideBet	+ " ";
		tempString += "Seat(B)="	+ seat	+ " ";

		return tempString;
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "BaseInformation";
	}

}
