/*
 * Represents a message with no body: fromStream consumes nothing and toStream writes no fields.
 * Only the fixed identifier 50047 and the name SpSendBackLobby set it apart, and toString returns
 * an empty string because there is nothing to show.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpSendBackLobby implements ICommand {

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    return retStr;
  }

  @Override
  public int getId() {
    return 50047;
  }

  @Override
  public String getName() {
    return "SpSendBackLobby";
  }

}
