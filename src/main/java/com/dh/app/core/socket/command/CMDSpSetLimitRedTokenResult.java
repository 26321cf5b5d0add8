/*
 * Holds one result code, read with readUnsignedByte and written with writeByte, under the fixed
 * identifier 50084 and the name SpSetLimitRedTokenResult. Its layout matches the other single-byte
 * result messages here and differs only in identifier and name.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpSetLimitRedTokenResult implements ICommand {

  public int Result;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    this.Result = input.readUnsignedByte();
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeByte(this.Result);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    // B is the tag used here for single-byte fields.
    retStr += "Result(B)=" + Result + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 50084;
  }

  @Override
  public String getName() {
    return "SpSetLimitRedTokenResult";
  }

}
