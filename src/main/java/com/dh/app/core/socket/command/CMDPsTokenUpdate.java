/*
 * Command 55016 has an empty body. fromStream consumes nothing from the stream and toStream
 * returns a zero-length array, so only the id and the name identify it.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsTokenUpdate implements ICommand {
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);
      // The DhDataOutputStream is created but never written to, so the returned array is always
      // empty.
      return bs.toByteArray();
   }

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
   }

   @Override
   public int getId() {
      return 55016;
   }

   @Override
   public String getName() {
      return "PsTokenUpdate";
   }

   public String toString() {
      String result = "";
      return result;
   }
}
