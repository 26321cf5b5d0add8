/*
 * Carries two fixed eight-byte blocks as command 55015. fromStream fills both arrays from the
 * stream in order. toStream writes them back in that same order, with no length prefix and nothing
 * between them.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsSetPrefs implements ICommand {
   public byte[] Prefs;
   public byte[] Prefs2;

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      // fromStream always takes exactly eight bytes per block. toStream writes each array at
      // whatever length it has. Both arrays must therefore hold eight bytes for the sixteen-byte
      // body to parse back.
      this.Prefs = stream.readBytes(8);
      this.Prefs2 = stream.readBytes(8);
   }

   @Override
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      dps.write(this.Prefs, 0, this.Prefs.length);
      dps.write(this.Prefs2, 0, this.Prefs2.length);
      return bs.toByteArray();
   }

   public String toString() {
      String result = "";
      result = result + "Prefs(F)=" + this.Prefs + " ";
      result = result + "Prefs2(F)=" + this.Prefs2 + " ";
      return result;
   }

   @Override
   public int getId() {
      return 55015;
   }

   @Override
   public String getName() {
      return "PsSetPrefs";
   }
}
