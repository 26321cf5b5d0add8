/*
 * Carries a game ID plus a list of CMDSeatBet entries and converts it to and from bytes.
 * fromStream reads the long GameID, then a one-byte count, then that many nested CMDSeatBet
 * records, each decoding itself from the same input. toStream writes the same sequence and appends
 * each nested record's bytes, so the two methods must keep matching field order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpRoomBet implements ICommand {

  public long GameID;
  public ArrayList<CMDSeatBet> SeatBet;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    this.GameID = input.readLong();
    int SeatBetLen = input.readUnsignedByte();
    // A fresh list is built on every read, so decoding replaces earlier entries rather than adding
    // to them.
    SeatBet = new ArrayList<CMDSeatBet>();
    for (int i = 0; i < SeatBetLen; i++) {
      SeatBet.add(new CMDSeatBet());
      SeatBet.get(i).fromStream(input);
    }
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeLong(this.GameID);
    dhOut.writeByte(SeatBet.size());
    for (CMDSeatBet obj : SeatBet) {
      byte[] byteArray = obj.toStream();
      dhOut.write(byteArray, 0, byteArray.length);
    }
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "GameID(Q)=" + GameID + " ";
    retStr += "SeatBet_Size(B)=" + SeatBet.size() + " ";
    retStr += "SeatBet(CMDSeatBet)=[" + StringUtils.Join(SeatBet, ", ") + "] ";
    return retStr;
  }

  @Override
  public int getId() {
    return 50039;
  }

  @Override
  public String getName() {
    return "SpRoomBet";
  }

}
