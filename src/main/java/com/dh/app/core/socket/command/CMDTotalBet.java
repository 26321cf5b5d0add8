/*
 * Pairs a host ID with a bet amount. fromStream reads the host ID as an unsigned short and the
 * amount as a long, and toStream writes them in that order with writeShort and writeLong. getId
 * returns 0 and getName returns TotalBet.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDTotalBet implements ICommand {

  public int HostID;
  public long Amount;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    // The unsigned read keeps HostID in the range 0 to 65535.
    this.HostID = input.readUnsignedShort();
    this.Amount = input.readLong();
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeShort(this.HostID);
    dhOut.writeLong(this.Amount);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "HostID(W)=" + HostID + " ";
    retStr += "Amount(Q)=" + Amount + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 0;
  }

  @Override
  public String getName() {
    return "TotalBet";
  }

}
