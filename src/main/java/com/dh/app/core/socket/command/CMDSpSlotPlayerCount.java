/*
 * Carries a single player count read with readInt and written with writeInt, under identifier
 * 50087 and the name SpSlotPlayerCount. The count is a signed int, so unlike the one-byte and
 * unsigned-short fields elsewhere it is not limited to a small range.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpSlotPlayerCount implements ICommand {

  public int PlayerCount;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    this.PlayerCount = input.readInt();
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeInt(this.PlayerCount);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    // D tags the 32-bit int field in the printout.
    retStr += "PlayerCount(D)=" + PlayerCount + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 50087;
  }

  @Override
  public String getName() {
    return "SpSlotPlayerCount";
  }

}
