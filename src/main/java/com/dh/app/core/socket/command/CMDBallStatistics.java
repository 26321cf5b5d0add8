/*
 * Serializes a per-ball record of BallNumber, Occurence and LastOpenRound as one unsigned byte
 * followed by two ints, with fromStream and toStream using the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDBallStatistics implements ICommand {
	public int BallNumber;
	public int Occurence;
	public int LastOpenRound;
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		// Read unsigned, so the value lands in 0 to 255. Keep it in that range when setting it
		// before toStream so it reads back the same.
		this.BallNumber = stream.readUnsignedByte();
		this.Occurence = stream.readInt();
		this.LastOpenRound = stream.readInt();
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		stream.writeByte(this.BallNumber);
		stream.writeInt(this.Occurence);
		stream.writeInt(this.LastOpenRound);

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "BallNumber(B)=" + this.BallNumber + " ";
    	// The tags match the reads in fromStream: (B) for the byte and (D) for the ints.
    	result += "Occurence(D)=" + this.Occurence + " ";
    	result += "LastOpenRound(D)=" + this.LastOpenRound + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "BallStatistics";
    }
}
