/*
 * Serializes a currency entry as two longs, CurrencyType then ExchangeRate, with fromStream and
 * toStream using the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressWarnings("all")
public class CMDCurrency implements ICommand {
	public long CurrencyType;
	public long ExchangeRate;
    
    @Override
	public void fromStream(DhDataInputStream stream) throws IOException {
		
		this.CurrencyType = stream.readLong(); // (Q)
		// ExchangeRate is held as a long. This class passes it through unchanged and does no
		// conversion or scaling.
		this.ExchangeRate = stream.readLong(); // (Q)
	}
    
    @Override
	public byte[] toStream() throws IOException {
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DhDataOutputStream stream = new DhDataOutputStream(byteArrayOutputStream);
		
		// Keep this order matched with fromStream; getId returns 0, like the other nested records.
		stream.writeLong(this.CurrencyType); // (Q)
		stream.writeLong(this.ExchangeRate); // (Q)

		return byteArrayOutputStream.toByteArray();
	}
    
    @Override
    public String toString() {
    	
    	String result = "";
    	
    	result += "CurrencyType(Q)=" + this.CurrencyType + " ";
    	result += "ExchangeRate(Q)=" + this.ExchangeRate + " ";

    	return result;
    }
    
    @Override
    public int getId() {
    	return 0;
    }
    
    @Override
    public String getName() {
    	return "Currency";
    }
}
