/*
 * Holds the result header that CMDBaccarat and CMDBlackjack embed first in their own layouts: a
 * long game id, an int game count and an 8-byte result block, read and written in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

@SuppressWarnings("all")
public class CMDBaseResult implements ICommand {
	public long gameID;
	public int GameCount;
	public byte[] Result; // 8BYTE
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		this.gameID = stream.readLong(); // (Q)
		this.GameCount = stream.readInt(); // (D)
		// Exactly 8 bytes are read here, but toStream writes the whole Result array. Result must
		// therefore stay 8 bytes long, or enclosing records such as CMDBaccarat will read their
		// following fields from the wrong position.
		this.Result = stream.readBytes(8); // (F)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		stream.writeLong(this.gameID); // (Q)
		stream.writeInt(this.GameCount); // (D)
		stream.write(this.Result, 0, this.Result.length); // (F)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "gameID(Q)=" + this.gameID + " ";
    	result += "GameCount(D)=" + this.GameCount + " ";
    	result += "Result(F)=" + Arrays.toString(this.Result) + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "BaseResult";
    }
}
