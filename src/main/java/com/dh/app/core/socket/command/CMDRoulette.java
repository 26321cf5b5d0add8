/*
 * Composes a CMDBaseResult followed by a CMDHsRouletteResult. Both are read from one shared
 * stream, and their encoded bytes are written back-to-back in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDRoulette implements ICommand {
   public CMDBaseResult BaseResult;
   public CMDHsRouletteResult Detail;

   @Override
   public void fromStream(DhDataInputStream stream) throws IOException {
      this.BaseResult = new CMDBaseResult();//结果基础信息
      // Each nested fromStream consumes its own bytes from the shared stream. The base part must
      // be read first so that the detail part starts where it ends.
      this.BaseResult.fromStream(stream);

      this.Detail = new CMDHsRouletteResult();//结果详细
      this.Detail.fromStream(stream);
   }

   @Override
   public byte[] toStream() throws IOException {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      DhDataOutputStream dps = new DhDataOutputStream(bs);//结果基础信息
      // Both fields must be set before toStream, since each one's toStream is called directly. The
      // result is the two encodings concatenated, with no separator or length between them.
      byte[] BaseResult_b = this.BaseResult.toStream();
      dps.write(BaseResult_b, 0, BaseResult_b.length);

      byte[] Detail_b = this.Detail.toStream();//结果详细
      dps.write(Detail_b, 0, Detail_b.length);
      return bs.toByteArray();
   }

   public String toString() {
      String result = "";
      result = result + "BaseResult(CMDBaseResult)=" + this.BaseResult + " ";
      result = result + "Detail(CMDHsRouletteResult)=" + this.Detail + " ";
      return result;
   }

   @Override
   public int getId() {
      return 0;
   }

   @Override
   public String getName() {
      return "Roulette";
   }
}
