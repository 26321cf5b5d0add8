/*
 * Command 30017 holds a host identifier and a single OnOrOff byte, read and written in that order.
 * OnOrOff is carried as a plain number, and no value is checked or mapped here.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScGameRest implements ICommand {
   public int HostID;
   public int OnOrOff;

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      this.HostID = stream.readUnsignedShort();
      // OnOrOff follows HostID directly. fromStream and toStream must keep this order so that the
      // byte after the host short is read as OnOrOff.
      this.OnOrOff = stream.readUnsignedByte();
   }

   @Override
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      dps.writeShort(this.HostID);
      dps.writeByte(this.OnOrOff);
      return bs.toByteArray();
   }

   public String toString() {
      String result = "";
      result = result + "HostID(W)=" + this.HostID + " ";
      result = result + "OnOrOff(B)=" + this.OnOrOff + " ";
      return result;
   }

   @Override
   public int getId() {
      return 30017;
   }

   @Override
   public String getName() {
      return "ScGameRest";
   }
}
