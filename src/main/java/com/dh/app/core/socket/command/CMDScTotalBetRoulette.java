/*
 * Holds the bet-total record whose getId is 30755: a CMDTotalBet followed by seven CMDBetSummary
 * entries in the order Red, Black, Big, Small, Odd, Even, Zero. fromStream reads them in that
 * order from the shared stream, and each nested object consumes its own bytes. toStream writes
 * their encodings back-to-back in the same order with nothing between them, so the two methods
 * must be edited together.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScTotalBetRoulette
  implements ICommand
{
  public CMDTotalBet Total;
  public CMDBetSummary Red;
  public CMDBetSummary Black;
  public CMDBetSummary Big;
  public CMDBetSummary Small;
  public CMDBetSummary Odd;
  public CMDBetSummary Even;
  public CMDBetSummary Zero;
  
  public void fromStream(DhDataInputStream stream) throws IOException
  {
    // Total is always read first, and each field gets a new instance on every read.
    this.Total = new CMDTotalBet();
    this.Total.fromStream(stream);
    
    this.Red = new CMDBetSummary();
    this.Red.fromStream(stream);
    
    this.Black = new CMDBetSummary();
    this.Black.fromStream(stream);
    
    this.Big = new CMDBetSummary();
    this.Big.fromStream(stream);
    
    this.Small = new CMDBetSummary();
    this.Small.fromStream(stream);
    
    this.Odd = new CMDBetSummary();
    this.Odd.fromStream(stream);
    
    this.Even = new CMDBetSummary();
    this.Even.fromStream(stream);
    
    this.Zero = new CMDBetSummary();
    // Zero is the last entry; fromStream stops here and leaves any following bytes unread in the
    // stream.
    this.Zero.fromStream(stream);
  }
  
  public byte[] toStream()
    throws IOException
  {
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    DhDataOutputStream stream = new DhDataOutputStream(byteOutputStream);
    
    // Every field must be non-null here; an unset field throws NullPointerException when its own
    // toStream is called.
    byte[] b = this.Total.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Red.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Black.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Big.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Small.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Odd.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Even.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Zero.toStream();
    stream.write(b, 0, b.length);
    
    return byteOutputStream.toByteArray();
  }
  

  public String toString()
  {
    // An unset field prints as null through string concatenation, and each entry ends with a
    // space.
    String output = "";
    
    output = output + "Total(CMDTotalBet)=" + this.Total + " ";
    
    output = output + "Red(CMDBetSummary)=" + this.Red + " ";
    
    output = output + "Black(CMDBetSummary)=" + this.Black + " ";
    
    output = output + "Big(CMDBetSummary)=" + this.Big + " ";
    
    output = output + "Small(CMDBetSummary)=" + this.Small + " ";
    
    output = output + "Odd(CMDBetSummary)=" + this.Odd + " ";
    
    output = output + "Even(CMDBetSummary)=" + this.Even + " ";
    
    output = output + "Zero(CMDBetSummary)=" + this.Zero + " ";
    
    return output;
  }
  
  public int getId()
  {
    // Constant id for this layout, distinct from the other ids in these classes.
    return 30755;
  }
  
  public String getName()
  {
    return "ScTotalBetRoulette";
  }
}
