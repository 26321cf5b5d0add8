/*
 * Wraps a single host identifier as command 55035. fromStream reads it with readUnsignedShort and
 * toStream writes it with writeShort, so that one field is the entire body.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsStandUp implements ICommand {
   public int HostID;

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      // Reader and writer must stay in step, so any field added here needs the same field at the
      // same position in toStream.
      this.HostID = stream.readUnsignedShort();
   }

   @Override
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      dps.writeShort(this.HostID);
      return bs.toByteArray();
   }

   public String toString() {
      String result = "";
      result = result + "HostID(W)=" + this.HostID + " ";
      return result;
   }

   @Override
   public int getId() {
      return 55035;
   }

   @Override
   public String getName() {
      return "PsStandUp";
   }
}
