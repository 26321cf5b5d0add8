/*
 * Pairs a currency name with a price. fromStream reads the name with readString and then the long
 * price, and toStream writes them in that same order; the reader depends on the string coming
 * first. getId returns 0 and getName returns TicketPrice.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDTicketPrice implements ICommand {

  public String CurrencyName;
  /**
   * Price is stored as a whole-number long, and this class applies no scaling to it.
   */
  public long Price;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    this.CurrencyName = input.readString();
    this.Price = input.readLong();
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeString(this.CurrencyName);
    dhOut.writeLong(this.Price);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "CurrencyName(S)=" + CurrencyName + " ";
    retStr += "Price(Q)=" + Price + " ";
    return retStr;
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
