/*
 * Carries an ErrorCode as an unsigned 16-bit value followed by a Tag string; fromStream and
 * toStream handle them in that order, so the encoding is two bytes of code and then the string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDShChatroomAuthFail
  implements ICommand
{
  public int ErrorCode;
  public String Tag;
  
  public void fromStream(DhDataInputStream stream)
    throws IOException
  {
    // Read unsigned, so ErrorCode ranges from 0 to 65535; values outside that range written by
    // writeShort do not read back unchanged.
    this.ErrorCode = stream.readUnsignedShort();
    this.Tag = stream.readString();
  }
  
  public byte[] toStream()
    throws IOException
  {
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    DhDataOutputStream stream = new DhDataOutputStream(byteOutputStream);
    
    stream.writeShort(this.ErrorCode);
    
    stream.writeString(this.Tag);
    return byteOutputStream.toByteArray();
  }
  
  public String toString()
  {
    String output = "";
    
    // W in the label marks the unsigned 16-bit field.
    output = output + "ErrorCode(W)=" + this.ErrorCode + " ";
    
    output = output + "Tag(S)=" + this.Tag + " ";
    
    return output;
  }
  
  public int getId()
  {
    return 40009;
  }
  
  public String getName()
  {
    return "ShChatroomAuthFail";
  }
}
