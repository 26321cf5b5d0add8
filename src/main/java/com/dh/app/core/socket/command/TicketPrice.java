/*
 * Pairs a currency name with a price, read and written as a string followed by an eight-byte long.
 * getId returns 0 instead of a command number.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TicketPrice implements SocketCommand {
	public String currencyName;
	public long price;

	@Override
	public void fromStream(DataReader is) throws IOException {
		currencyName = is.readString();
		price = is.readLong();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataWriter os = new DataWriter(bos);
		// The string goes first, so on decode the price can only be found after the full string
		// has been consumed.
		os.writeString(currencyName);
		os.writeLong(price);
		return bos.toByteArray();
	}

	public String toString() {
		String str = "";
		str += "CurrencyName(S)=" + currencyName + " ";
		str += "Price(Q)=" + price + " ";
		return str;
	}

	@Override
	public int getId() {
		return 0;
	}

	@Override
	public String getName() {
		return "TicketPrice";
	}

}
