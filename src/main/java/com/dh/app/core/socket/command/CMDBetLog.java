package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One bet-log entry, fifteen fields in a fixed order (BetLog's twin).
 */
@SuppressWarnings("all")
public class CMDBetLog implements ICommand {
	public long BetID; // (Q)
	public long UTCSecond; // (Q)
	public int HostID; // (W)
	public long GameType; // (Q)
	public int GameCount; // (D)
	public String Result; // (S)
	public long WinSlot; // (Q)
	public int BetType; // (B)
	public long BetAmount; // (Q)
	public long ResultAmount; // (Q)
	public long Balance; // (Q)
	public int State; // (B)
	public String Remark; // (S)
	public long GameID; // (Q)
	public int IsAutoBet; // (B)

	@Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		this.BetID = stream.readLong();
		this.UTCSecond = stream.readLong();
		this.HostID = stream.readUnsignedShort();
		this.GameType = stream.readLong();
		this.GameCount = stream.readInt();
		this.Result = stream.readString();
		this.WinSlot = stream.readLong();
		this.BetType = stream.readUnsignedByte();
		this.BetAmount = stream.readLong();
		this.ResultAmount = stream.readLong();
		this.Balance = stream.readLong();
		this.State = stream.readUnsignedByte();
		this.Remark = stream.readString();
		this.GameID = stream.readLong();
		this.IsAutoBet = stream.readUnsignedByte();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		stream.writeLong(this.BetID);
		stream.writeLong(this.UTCSecond);
		stream.writeShort(this.HostID);
		stream.writeLong(this.GameType);
		stream.writeInt(this.GameCount);
		stream.writeString(this.Result);
		stream.writeLong(this.WinSlot);
		stream.writeByte(this.BetType);
		stream.writeLong(this.BetAmount);
		stream.writeLong(this.ResultAmount);
		stream.writeLong(this.Balance);
		stream.writeByte(this.State);
		stream.writeString(this.Remark);
		stream.writeLong(this.GameID);
		stream.writeByte(this.IsAutoBet);
		return byteArrayOutputStream.toByteArray();
	}

	@Override
	public String toString() {
		String result = "";
		result += "BetID(Q)=" + this.BetID + " ";
		result += "UTCSecond(Q)=" + this.UTCSecond + " ";
		result += "HostID(W)=" + this.HostID + " ";
		result += "GameType(Q)=" + this.GameType + " ";
		result += "GameCount(D)=" + this.GameCount + " ";
		result += "Result(S)=" + this.Result + " ";
		result += "WinSlot(Q)=" + this.WinSlot + " ";
		result += "BetType(B)=" + this.BetType + " ";
		result += "BetAmount(Q)=" + this.BetAmount + " ";
		result += "ResultAmount(Q)=" + this.ResultAmount + " ";
		result += "Balance(Q)=" + this.Balance + " ";
		result += "State(B)=" + this.State + " ";
		result += "Remark(S)=" + this.Remark + " ";
		result += "GameID(Q)=" + this.GameID + " ";
		result += "IsAutoBet(B)=" + this.IsAutoBet + " ";
		return result;
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "BetLog";
	}
}
