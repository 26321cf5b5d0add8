/*
 * Carries a list of host IDs. fromStream reads a one-byte count, then that many unsigned-short
 * IDs, into a new list. toStream writes the list size and then each ID with writeShort, in the
 * same order as the read. For example, [3, 7] is written as 2, then 3, then 7.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpServerReset implements ICommand {

  public ArrayList<Integer> HostID;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    // The count is read as one unsigned byte, so at most 255 IDs fit in one message.
    int HostID_len = input.readUnsignedByte();
    HostID = new ArrayList<Integer>();
    for (int i = 0; i < HostID_len; i++) {
      HostID.add(input.readUnsignedShort());
    }
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeByte(HostID.size());
    for (Integer obj : HostID) {
      dhOut.writeShort(obj);
    }
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "HostID_size(B)=" + HostID.size() + " ";
    retStr += "HostID(W)=[" + StringUtils.Join(HostID, ", ") + "] ";
    return retStr;
  }

  @Override
  public int getId() {
    return 50014;
  }

  @Override
  public String getName() {
    return "SpServerReset";
  }

}
