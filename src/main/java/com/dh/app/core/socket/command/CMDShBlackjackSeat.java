/*
 * Wraps one Seat number encoded as a single byte: fromStream reads it unsigned, giving 0 to 255,
 * and toStream writes it back, so the whole encoding is one byte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDShBlackjackSeat
  implements ICommand
{
  public int Seat;
  
  public void fromStream(DhDataInputStream stream)
    throws IOException
  {
    // Read unsigned, so Seat is never negative after a read.
    this.Seat = stream.readUnsignedByte();
  }
  
  public byte[] toStream()
    throws IOException
  {
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    DhDataOutputStream stream = new DhDataOutputStream(byteOutputStream);
    
    // Seat values above 255 do not read back the same through the unsigned one-byte read.
    stream.writeByte(this.Seat);
    return byteOutputStream.toByteArray();
  }
  
  public String toString()
  {
    String output = "";
    
    output = output + "Seat(B)=" + this.Seat + " ";
    
    return output;
  }
  
  public int getId()
  {
    return 40004;
  }
  
  public String getName()
  {
    return "ShBlackjackSeat";
  }
}
