/*
 * Wraps a single CMDDealer: fromStream builds it and lets it read its own bytes, and toStream
 * returns exactly the dealer's encoding with nothing added.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDShDealerLogin
  implements ICommand
{
  public CMDDealer Dealer;
  
  public void fromStream(DhDataInputStream stream)
    throws IOException
  {
    this.Dealer = new CMDDealer();
    // The nested dealer decides how many bytes it consumes; nothing else is read here.
    this.Dealer.fromStream(stream);
  }
  
  public byte[] toStream()
    throws IOException
  {
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    DhDataOutputStream stream = new DhDataOutputStream(byteOutputStream);
    
    // Dealer must be set, normally by fromStream, or this throws NullPointerException.
    byte[] b = this.Dealer.toStream();
    stream.write(b, 0, b.length);
    return byteOutputStream.toByteArray();
  }
  
  public String toString()
  {
    String output = "";
    
    // A null Dealer prints as null.
    output = output + "Dealer(CMDDealer)=" + this.Dealer + " ";
    
    return output;
  }
  
  public int getId()
  {
    return 40006;
  }
  
  public String getName()
  {
    return "ShDealerLogin";
  }
}
