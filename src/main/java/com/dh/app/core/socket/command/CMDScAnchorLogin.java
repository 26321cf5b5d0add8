/*
 * Command 30012 carries a host identifier and a counted list of CMDDealer entries. The encoding is
 * the host short, one count byte, then each dealer's own encoding in list order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScAnchorLogin implements ICommand {
   public int HostID;
   public ArrayList<CMDDealer> Anchor;

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      this.HostID = stream.readUnsignedShort();
      // The count says how many CMDDealer structures follow. Each one is created, appended, then
      // fills itself from the shared stream, so entry i is complete before entry i+1 starts.
      int size = stream.readUnsignedByte();

      this.Anchor = new ArrayList<>();
      for(int i = 0; i < size; i++) {
         this.Anchor.add(new CMDDealer());
         this.Anchor.get(i).fromStream(stream);
      }
   }

   @Override
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      dps.writeShort(this.HostID);
      dps.writeByte(this.Anchor.size());

      // Anchor must be non-null. Each dealer's bytes are written whole and unprefixed, so reading
      // relies on every CMDDealer consuming exactly what its toStream produced.
      for(CMDDealer j : this.Anchor) {
         byte[] temp = j.toStream();
         dps.write(temp, 0, temp.length);
      }
      return bs.toByteArray();
   }

   public String toString() {
      String result = "";
      result = result + "HostID(W)=" + this.HostID + " ";
      result = result + "Anchor_size(B)=" + this.Anchor.size() + " ";
      result = result + "Anchor(CMDDealer)=[" + StringUtils.Join(this.Anchor, ", ") + "] ";
      return result;
   }

   @Override
   public int getId() {
      return 30012;
   }

   @Override
   public String getName() {
      return "ScAnchorLogin";
   }
}
