/*
 * Wraps a CMDBet together with a long BetID: the nested bet's bytes come first and BetID follows.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDConfirmedBet implements ICommand {
	public CMDBet Base;
	public long BetID; // 下注id
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		this.Base = new CMDBet();
		// CMDBet reads its own fields from the shared stream, so BetID is read only after that
		// nested record has consumed all of its bytes.
		this.Base.fromStream(stream);
		this.BetID = stream.readLong(); // 下注id(Q)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		byte[] array;
		
		array = this.Base.toStream();
		// Base must be set before toStream is called; its serialized bytes are copied in whole
		// ahead of BetID.
		stream.write(array, 0, array.length);
		stream.writeLong(this.BetID); // 下注id(Q)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "Base(CMDBet)=" + this.Base + " ";
    	result += "BetID(Q)=" + this.BetID + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "ConfirmedBet";
    }
}
