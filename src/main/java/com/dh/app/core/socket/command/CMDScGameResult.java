/*
 * Command 30006 carries a long game id, an eight-byte result block and a string, encoded in that
 * order. The string's framing is left to readString and writeString.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScGameResult implements ICommand {
   public long GameID;
   public byte[] GameResult;
   public String ResultString;

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      this.GameID = stream.readLong();
      // fromStream always reads eight bytes, while toStream writes GameResult at its full length.
      // The array must hold exactly eight bytes for ResultString to be read back from the right
      // position.
      this.GameResult = stream.readBytes(8);
      this.ResultString = stream.readString();
   }

   @Override
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      dps.writeLong(this.GameID);
      dps.write(this.GameResult, 0, this.GameResult.length);
      dps.writeString(this.ResultString);
      return bs.toByteArray();
   }

   public String toString() {
      String result = "";
      result = result + "GameID(Q)=" + this.GameID + " ";
      result = result + "GameResult(F)=" + this.GameResult + " ";
      result = result + "ResultString(S)=" + this.ResultString + " ";
      return result;
   }

   @Override
   public int getId() {
      return 30006;
   }

   @Override
   public String getName() {
      return "ScGameResult";
   }
}
