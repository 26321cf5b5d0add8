/*
 * Serializes a range of two long dates and two int draw numbers, written and read in the order
 * FromDate, ToDate, FromDrawNumber, ToDrawNumber.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDBaseStatistics implements ICommand {
	public long FromDate;
	public long ToDate;
	public int FromDrawNumber;
	public int ToDrawNumber;
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		// The values are passed through unchanged. Nothing here checks that FromDate comes before
		// ToDate or that the draw numbers are in order, so callers own that rule.
		this.FromDate = stream.readLong(); // (Q)
		this.ToDate = stream.readLong(); // (Q)
		this.FromDrawNumber = stream.readInt(); // (D)
		this.ToDrawNumber = stream.readInt(); // (D)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		// The write order must match fromStream: two (Q) longs, then two (D) ints.
		stream.writeLong(this.FromDate); // (Q)
		stream.writeLong(this.ToDate); // (Q)
		stream.writeInt(this.FromDrawNumber); // (D)
		stream.writeInt(this.ToDrawNumber); // (D)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	// The output is name(tag)=value pairs separated by single spaces, with a trailing space.
    	result += "FromDate(Q)=" + this.FromDate + " ";
    	result += "ToDate(Q)=" + this.ToDate + " ";
    	result += "FromDrawNumber(D)=" + this.FromDrawNumber + " ";
    	result += "ToDrawNumber(D)=" + this.ToDrawNumber + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "BaseStatistics";
    }
}
