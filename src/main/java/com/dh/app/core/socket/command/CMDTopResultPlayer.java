/*
 * Records a player's ID, currency type, result amount and name. fromStream reads the three longs
 * and then the name string, and toStream writes them back in the same order. toString tags the
 * longs with Q and the string with S, and getId returns 0.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDTopResultPlayer implements ICommand {

  public long PlayerID;
  /**
   * CurrencyType is carried as a full long, written with writeLong like the ID and the amount.
   */
  public long CurrencyType;
  public long ResultAmount;
  public String PlayerName;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    this.PlayerID = input.readLong();
    this.CurrencyType = input.readLong();
    this.ResultAmount = input.readLong();
    this.PlayerName = input.readString();
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeLong(this.PlayerID);
    dhOut.writeLong(this.CurrencyType);
    dhOut.writeLong(this.ResultAmount);
    dhOut.writeString(this.PlayerName);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "PlayerID(Q)=" + PlayerID + " ";
    retStr += "CurrencyType(Q)=" + CurrencyType + " ";
    retStr += "ResultAmount(Q)=" + ResultAmount + " ";
    retStr += "PlayerName(S)=" + PlayerName + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 0;
  }

  @Override
  public String getName() {
    return "TopResultPlayer";
  }

}
