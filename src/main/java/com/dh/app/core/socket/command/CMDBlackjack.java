/*
 * Holds a blackjack round as the shared CMDBaseResult header followed by one string field, which
 * this code passes along without parsing.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDBlackjack implements ICommand {
	public CMDBaseResult BaseResult;
	public String JSON;
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		this.BaseResult = new CMDBaseResult();
		// The header must be read first, because its fixed layout decides where the string begins.
		this.BaseResult.fromStream(stream);
		this.JSON = stream.readString();
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		byte[] array;
		
		// Writes the header bytes before the string, mirroring fromStream. BaseResult must be set
		// here, since its toStream is called directly.
		array = this.BaseResult.toStream();
		stream.write(array, 0, array.length);
		stream.writeString(this.JSON);

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "BaseResult(CMDBaseResult)=" + this.BaseResult + " ";
    	result += "JSON(S)=" + this.JSON + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "Blackjack";
    }
}
