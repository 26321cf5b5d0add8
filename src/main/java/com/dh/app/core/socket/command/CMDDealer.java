/*
 * Serializes a dealer as an int DealerID followed by a DealerName string, in the same order in
 * both directions.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDDealer implements ICommand {
	public int DealerID;
	public String DealerName;
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		this.DealerID = stream.readInt(); // (D)
		// The string is read after the id, so readString decides how many bytes it takes; nothing
		// follows it in this record.
		this.DealerName = stream.readString(); // (S)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		stream.writeInt(this.DealerID); // (D)
		stream.writeString(this.DealerName); // (S)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	// A null DealerName prints as "null" here through string concatenation rather than
    	// throwing.
    	result += "DealerID(D)=" + this.DealerID + " ";
    	result += "DealerName(S)=" + this.DealerName + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "Dealer";
    }
}
