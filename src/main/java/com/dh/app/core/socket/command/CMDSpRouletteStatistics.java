/*
 * Pairs a host ID with a CMDRouletteStatistics block for transfer. fromStream reads the host ID
 * with readUnsignedShort, then lets a new CMDRouletteStatistics read its own fields from the same
 * input. toStream writes the host ID and then appends the nested block's own serialized bytes, in
 * the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpRouletteStatistics implements ICommand {

  public int HostID;
  public CMDRouletteStatistics Statistics;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    this.HostID = input.readUnsignedShort();
    Statistics = new CMDRouletteStatistics();
    Statistics.fromStream(input);
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeShort(this.HostID);
    // Statistics must be set before this call; while it is still null, the call throws
    // NullPointerException.
    byte[] StatisticsArray = Statistics.toStream();
    dhOut.write(StatisticsArray, 0, StatisticsArray.length);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "HostID(W)=" + HostID + " ";
    retStr += "Statistics(CMDRouletteStatistics)=" + Statistics + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 50049;
  }

  @Override
  public String getName() {
    return "SpRouletteStatistics";
  }

}
