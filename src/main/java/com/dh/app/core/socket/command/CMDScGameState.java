/*
 * Command 30005 is made of a one-byte ID, a long game id, a short state value and a trailing
 * string, read and written in that same sequence.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScGameState implements ICommand {
   public int ID;
   public long GameID;
   public int state;
   public String ResultString;

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      // Field order here is the wire order: ID, GameID, state, ResultString. fromStream and
      // toStream must change together, or every later field is misread.
      this.ID = stream.readUnsignedByte();
      this.GameID = stream.readLong();
      this.state = stream.readUnsignedShort();
      this.ResultString = stream.readString();
   }

   @Override
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      dps.writeByte(this.ID);
      dps.writeLong(this.GameID);
      // state is written with writeShort while ID uses writeByte, matching the unsigned reads in
      // fromStream one for one.
      dps.writeShort(this.state);
      dps.writeString(this.ResultString);
      return bs.toByteArray();
   }

   public String toString() {
      String result = "";
      result = result + "ID(B)=" + this.ID + " ";
      result = result + "GameID(Q)=" + this.GameID + " ";
      result = result + "state(W)=" + this.state + " ";
      result = result + "ResultString(S)=" + this.ResultString + " ";
      return result;
   }

   @Override
   public int getId() {
      return 30005;
   }

   @Override
   public String getName() {
      return "ScGameState";
   }
}
