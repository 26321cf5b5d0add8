/*
 * Serializes a bet total as a long Amount plus an unsigned-short BetPlayerCount, read and written
 * in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDBetSummary implements ICommand {
	public long Amount;
	public int BetPlayerCount;
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		this.Amount = stream.readLong(); // (Q)
		// Read unsigned, so the count arrives in 0 to 65535. toStream writes it with writeShort,
		// so any value set before writing must stay in that range to read back the same.
		this.BetPlayerCount = stream.readUnsignedShort(); // (W)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		stream.writeLong(this.Amount); // (Q)
		stream.writeShort(this.BetPlayerCount); // (W)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	// The (Q) and (W) tags mirror the widths used by the two stream methods.
    	result += "Amount(Q)=" + this.Amount + " ";
    	result += "BetPlayerCount(W)=" + this.BetPlayerCount + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "BetSummary";
    }
}
