/*
 * Command 30036 pairs a host identifier with a nested CMDBlackjackCountDown. The host short comes
 * first and the nested structure's bytes follow, both when reading and when writing.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScBlackjackUpdateSetting implements ICommand {
   public int HostID;
   public CMDBlackjackCountDown CountDownSetting;

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      this.HostID = stream.readUnsignedShort();
      this.CountDownSetting = new CMDBlackjackCountDown();
      // The nested object reads from the same stream immediately after HostID, so it begins where
      // the host field ends.
      this.CountDownSetting.fromStream(stream);
   }

   @Override
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      dps.writeShort(this.HostID);
      // CountDownSetting must be set before toStream. Its encoding is copied in whole, with no
      // length prefix.
      byte[] CountDownSetting_b = this.CountDownSetting.toStream();
      dps.write(CountDownSetting_b, 0, CountDownSetting_b.length);
      return bs.toByteArray();
   }

   public String toString() {
      String result = "";
      result = result + "HostID(W)=" + this.HostID + " ";
      result = result + "CountDownSetting(CMDBlackjackCountDown)=" + this.CountDownSetting + " ";
      return result;
   }

   @Override
   public int getId() {
      return 30036;
   }

   @Override
   public String getName() {
      return "ScBlackjackUpdateSetting";
   }
}
