/*
 * Wraps one CMDJackpot record and adds no fields of its own, so its bytes are exactly the nested
 * record's bytes. fromStream creates the record and lets it decode itself from the input. toStream
 * copies that record's serialized array into the output unchanged, under identifier 50035.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpSlotJackpot implements ICommand {

  public CMDJackpot Jackpot;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    Jackpot = new CMDJackpot();
    Jackpot.fromStream(input);
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    byte[] JackpotArray = Jackpot.toStream();
    dhOut.write(JackpotArray, 0, JackpotArray.length);
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "Jackpot(CMDJackpot)=" + Jackpot + " ";
    return retStr;
  }

  @Override
  public int getId() {
    return 50035;
  }

  @Override
  public String getName() {
    return "SpSlotJackpot";
  }

}
