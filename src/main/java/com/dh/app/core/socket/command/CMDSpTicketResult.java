/*
 * Carries a list of ticket strings. fromStream reads a one-byte count and then that many strings
 * with readString into a new list. toStream writes the list size and then each string with
 * writeString in list order, so decoding restores the same order. For example, ["a", "b"] goes out
 * as count 2 followed by the two strings.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpTicketResult implements ICommand {

  public ArrayList<String> Ticket;

  @Override
  public void fromStream(DhDataInputStream input) throws IOException {
    int Ticket_len = input.readUnsignedByte();
    // A new list replaces any previous contents on each decode.
    Ticket = new ArrayList<String>();
    for (int i = 0; i < Ticket_len; i++) {
      Ticket.add(input.readString());
    }
  }

  @Override
  public byte[] toStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DhDataOutputStream dhOut = new DhDataOutputStream(out);
    dhOut.writeByte(Ticket.size());
    for (String obj : Ticket) {
      dhOut.writeString(obj);
    }
    return out.toByteArray();
  }

  @Override
  public String toString() {
    String retStr = "";
    retStr += "Ticket_size(B)=" + Ticket.size() + " ";
    retStr += "Ticket(S)=[" + StringUtils.Join(Ticket, ", ") + "] ";
    return retStr;
  }

  @Override
  public int getId() {
    return 50038;
  }

  @Override
  public String getName() {
    return "SpTicketResult";
  }

}
