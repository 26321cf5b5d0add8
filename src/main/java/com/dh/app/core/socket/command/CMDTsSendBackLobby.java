/*
 * Carries one username string, read with readString and written with writeString, under identifier
 * 25001 and the name TsSendBackLobby. Unlike the field-less SpSendBackLobby message, this one has
 * a body.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDTsSendBackLobby implements ICommand {

  public String Username;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    this.Username = input.readString();
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    // Username must be set before serializing; what writeString does with null is up to the stream
    // class.
    dhOut.writeString(this.Username);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "Username(S)=" + Username + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 25001;
  }

  @Override
  public String getName() {
    return "TsSendBackLobby";
  }

}
