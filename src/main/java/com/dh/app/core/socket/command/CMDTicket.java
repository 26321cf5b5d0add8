/*
 * Describes one ticket record: a game ID, agent and player names, a host, a game count, a bet type
 * and amount, a time value, an IP string and a bet source. fromStream and toStream walk the ten
 * fields in the same fixed order, so adding or reordering a field must be done in both methods and
 * in toString. getId returns 0, unlike the messages here that carry a non-zero identifier.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDTicket implements ICommand {

  public long GameID;
  public String AgentName;
  public String PlayerName;
  public int HostID;
  public int GameCount;
  public int BetType;
  public long BetAmount;
  public long TimeInSecond;
  public String IP;
  public int BetSource;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    this.GameID = input.readLong();
    this.AgentName = input.readString();
    this.PlayerName = input.readString();
    // HostID is read as an unsigned short and BetType as an unsigned byte, while GameCount and
    // BetSource are full signed ints.
    this.HostID = input.readUnsignedShort();
    this.GameCount = input.readInt();
    this.BetType = input.readUnsignedByte();
    this.BetAmount = input.readLong();
    this.TimeInSecond = input.readLong();
    // The string fields use readString and writeString, so their encoding is set by the stream
    // classes.
    this.IP = input.readString();
    this.BetSource = input.readInt();
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeLong(this.GameID);
    dhOut.writeString(this.AgentName);
    dhOut.writeString(this.PlayerName);
    dhOut.writeShort(this.HostID);
    dhOut.writeInt(this.GameCount);
    dhOut.writeByte(this.BetType);
    dhOut.writeLong(this.BetAmount);
    dhOut.writeLong(this.TimeInSecond);
    dhOut.writeString(this.IP);
    dhOut.writeInt(this.BetSource);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "GameID(Q)=" + GameID + " ";
    retStr += "AgentName(S)=" + AgentName + " ";
    retStr += "PlayerName(S)=" + PlayerName + " ";
    retStr += "HostID(W)=" + HostID + " ";
    retStr += "GameCount(D)=" + GameCount + " ";
    retStr += "BetType(B)=" + BetType + " ";
    retStr += "BetAmount(Q)=" + BetAmount + " ";
    retStr += "TimeInSecond(Q)=" + TimeInSecond + " ";
    retStr += "IP(S)=" + IP + " ";
    retStr += "BetSource(D)=" + BetSource + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 0;
  }

  @Override
  public String getName() {
    return "Ticket";
  }

}
