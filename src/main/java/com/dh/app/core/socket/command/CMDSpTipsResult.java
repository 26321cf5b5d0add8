/*
 * Reuses the CMDSpBetResult layout for its whole body. fromStream lets a new CMDSpBetResult decode
 * the input, and toStream emits that object's bytes unchanged. The payload therefore matches a bet
 * result, while getId and getName report 50088 and SpTipsResult.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpTipsResult implements ICommand {

  public CMDSpBetResult Tips;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    Tips = new CMDSpBetResult();
    Tips.fromStream(input);
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    // Tips must be set first; if Tips is null, this line throws NullPointerException.
    byte[] TipsArray = Tips.toStream();
    dhOut.write(TipsArray, 0, TipsArray.length);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "Tips(CMDSpBetResult)=" + Tips + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 50088;
  }

  @Override
  public String getName() {
    return "SpTipsResult";
  }

}
