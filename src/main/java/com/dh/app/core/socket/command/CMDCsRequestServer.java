/*
 * Serializes a record, reported by getId as 35001, that carries two ints, ClientKey then ID, in
 * the same order for reading and writing.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDCsRequestServer implements ICommand {
	public int ClientKey;
	public int ID; // 某个Server的ID
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		this.ClientKey = stream.readInt(); // (D)
		// By the field's own comment, ID names a server. This class only carries the value and
		// does not validate it.
		this.ID = stream.readInt(); // (D)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		stream.writeInt(this.ClientKey); // (D)
		stream.writeInt(this.ID); // (D)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "ClientKey(D)=" + this.ClientKey + " ";
    	result += "ID(D)=" + this.ID + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	// Returns a fixed nonzero id, as CMDCsReportAgent does, while most records alongside it
    	// return 0.
    	return 35001;
    }
    
    @Override
    public String getName() {
    	return "CsRequestServer";
    }
}
