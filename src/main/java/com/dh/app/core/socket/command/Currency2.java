/*
 * Nested currency entry of two longs, type then exchange rate, read by fromStream and written by
 * toStream in that order. getId returns 0, and getName reports Currency rather than the class
 * name.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Currency2 implements SocketCommand{

	public long currencyType;
	public long exchangeRate;
	
	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "Currency";
	}

	@Override
	public void fromStream(DataReader stream) throws IOException {
		// Both values are read as full longs, and this class applies no scaling to the exchange
		// rate.
		this.currencyType = stream.readLong();
		this.exchangeRate = stream.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataWriter stream = new DataWriter(byteArrayOutputStream);
		stream.writeLong(this.currencyType);
		stream.writeLong(this.exchangeRate);
		byte[] byteArray = byteArrayOutputStream.toByteArray();
		return byteArray;
	}
	
	@Override
	public String toString(){
		String str = ""; 
		str += "CurrencyType(Q)="+ this.currencyType+" ";
		str += "ExchangeRate(Q)="+ this.exchangeRate+" ";
		return str;
	}
}
