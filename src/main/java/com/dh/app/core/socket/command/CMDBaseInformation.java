/*
 * Serializes a status block of seven numeric fields: hall and host ids, two countdown values and
 * three single-byte values. Each field is read and written in one fixed sequence of int, unsigned
 * short, int, int and three bytes. The (D), (W) and (B) tags in the comments and in toString mark
 * those widths.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDBaseInformation implements ICommand {
	public int HallID;
	public int HostID;
	public int CountDown;
	public int RemainTime;
	public int Rest;
	public int AllowSideBet; // 是否允许边注(B)
	public int Seat;
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		this.HallID = stream.readInt(); // (D)
		// HostID is read unsigned, so it arrives in 0 to 65535 even though it is held in an int.
		// toStream sends it back through writeShort.
		this.HostID = stream.readUnsignedShort(); // (W)
		this.CountDown = stream.readInt(); // (D)
		this.RemainTime = stream.readInt(); // (D)
		// Rest, AllowSideBet and Seat are each one unsigned byte, so all three come in as 0 to
		// 255. AllowSideBet carries its flag in that byte.
		this.Rest = stream.readUnsignedByte(); // (B)
		this.AllowSideBet = stream.readUnsignedByte(); // (B)
		this.Seat = stream.readUnsignedByte(); // (B)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		stream.writeInt(this.HallID); // (D)
		stream.writeShort(this.HostID); // (W)
		stream.writeInt(this.CountDown); // (D)
		stream.writeInt(this.RemainTime); // (D)
		stream.writeByte(this.Rest); // (B)
		stream.writeByte(this.AllowSideBet); // (B)
		stream.writeByte(this.Seat); // (B)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "HallID(D)=" + this.HallID + " ";
    	result += "HostID(W)=" + this.HostID + " ";
    	result += "CountDown(D)=" + this.CountDown + " ";
    	result += "RemainTime(D)=" + this.RemainTime + " ";
    	result += "Rest(B)=" + this.Rest + " ";
    	result += "AllowSideBet(B)=" + this.AllowSideBet + " ";
    	result += "Seat(B)=" + this.Seat + " ";

    	return result;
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
