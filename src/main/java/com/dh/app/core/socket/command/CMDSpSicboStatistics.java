/*
 * Pairs a host ID with a CMDSicboStatistics block. fromStream reads the host ID as an unsigned
 * short, then hands the same input to a new CMDSicboStatistics, which reads its own fields.
 * toStream writes the host ID and then appends the nested block's serialized bytes, keeping that
 * order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpSicboStatistics implements ICommand {

  public int HostID;
  public CMDSicboStatistics Statistics;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    this.HostID = input.readUnsignedShort();
    Statistics = new CMDSicboStatistics();
    Statistics.fromStream(input);
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeShort(this.HostID);
    // Statistics must be assigned before serializing; if it is null, this line throws
    // NullPointerException.
    byte[] StatisticsArray = Statistics.toStream();
    dhOut.write(StatisticsArray, 0, StatisticsArray.length);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "HostID(W)=" + HostID + " ";
    retStr += "Statistics(CMDSicboStatistics)=" + Statistics + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 50046;
  }

  @Override
  public String getName() {
    return "SpSicboStatistics";
  }

}
