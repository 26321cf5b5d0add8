/*
 * Serializes a record, reported by getId as 35003, that holds a one-byte ReportType and a string
 * Token, read and written in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDCsReportAgent implements ICommand {
	public int ReportType;
	public String Token;
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		this.ReportType = stream.readUnsignedByte(); // (B)
		// The (C)33 tag and the Token[33] label in toString mark a 33-wide field, but the length
		// handling here is left entirely to readString and writeString.
		this.Token = stream.readString(); // (C)33
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		stream.writeByte(this.ReportType); // (B)
		stream.writeString(this.Token); // (C)33

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "ReportType(B)=" + this.ReportType + " ";
    	result += "Token[33](C)=" + this.Token + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	// Unlike the nested records alongside it, which return 0, this one returns a fixed id.
    	return 35003;
    }
    
    @Override
    public String getName() {
    	return "CsReportAgent";
    }
}
