/*
 * Encodes a room number followed by a counted list of player ids. fromStream and toStream both
 * walk the layout as a short, then one count byte, then that many long values.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDRoom implements ICommand {
   public int RoomNumber;
   public ArrayList<Long> PlayerID;

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      this.RoomNumber = stream.readUnsignedShort();
      // The count is read as a single byte and drives the loop below. A count of 0 still replaces
      // PlayerID with a new empty list rather than leaving it null.
      int PlayerID_Size = stream.readUnsignedByte();

      this.PlayerID = new ArrayList<>();
      for(int i = 0; i < PlayerID_Size; i++) {
         this.PlayerID.add(stream.readLong());
      }
   }

   @Override
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      dps.writeShort(this.RoomNumber);
      // toStream and toString both call PlayerID.size(), so PlayerID must be non-null before
      // either is used. The list should hold no more entries than one count byte can carry.
      dps.writeByte(this.PlayerID.size());

      for(Long j : this.PlayerID) {
         dps.writeLong(j);
      }
      return bs.toByteArray();
   }

   public String toString() {
      String result = "";
      result = result + "RoomNumber(W)=" + this.RoomNumber + " ";
      result = result + "PlayerID_Size(B)=" + this.PlayerID.size() + " ";
      result = result + "PlayerID(Q)=[" + StringUtils.Join(this.PlayerID, ", ") + "] ";
      return result;
   }

   @Override
   public int getId() {
      // Returns 0 rather than a command number like those of the Ps and Sc commands here.
      return 0;
   }

   @Override
   public String getName() {
      return "Room";
   }
}
