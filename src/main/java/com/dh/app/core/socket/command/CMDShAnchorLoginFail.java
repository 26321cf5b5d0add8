/*
 * Wraps a single Reason value carried as one byte: fromStream reads it unsigned, giving 0 to 255,
 * and toStream writes it back as one byte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDShAnchorLoginFail
  implements ICommand
{
  public int Reason;
  
  public void fromStream(DhDataInputStream stream)
    throws IOException
  {
    // The unsigned read keeps byte values above 127 positive, so Reason is never negative after a
    // read.
    this.Reason = stream.readUnsignedByte();
  }
  
  public byte[] toStream()
    throws IOException
  {
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    DhDataOutputStream stream = new DhDataOutputStream(byteOutputStream);
    
    // Reason must stay between 0 and 255 to read back unchanged through the unsigned one-byte
    // read.
    stream.writeByte(this.Reason);
    return byteOutputStream.toByteArray();
  }
  
  public String toString()
  {
    String output = "";
    
    output = output + "Reason(B)=" + this.Reason + " ";
    
    return output;
  }
  
  public int getId()
  {
    return 40007;
  }
  
  public String getName()
  {
    return "ShAnchorLoginFail";
  }
}
