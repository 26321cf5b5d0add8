/*
 * Holds the record whose getId is 30753: a CMDTotalBet, then seventeen CMDBetSummary entries in a
 * fixed order: Big, Small, Odd, Even, AllTriple, TripleOne through TripleSix, and ShortOne through
 * ShortSix. fromStream allocates each nested object and lets it read its own bytes from the shared
 * stream. toStream concatenates the nested encodings in the same order, with no count, length or
 * separator. Position alone locates each entry, so adding, removing or reordering a field must be
 * done the same way in fromStream, toStream and toString.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScTotalBetSicbo
  implements ICommand
{
  /**
   * Every field stays null until fromStream runs.
   */
  public CMDTotalBet Total;
  public CMDBetSummary Big;
  public CMDBetSummary Small;
  public CMDBetSummary Odd;
  public CMDBetSummary Even;
  public CMDBetSummary AllTriple;
  public CMDBetSummary TripleOne;
  public CMDBetSummary TripleTwo;
  public CMDBetSummary TripleThree;
  public CMDBetSummary TripleFour;
  public CMDBetSummary TripleFive;
  public CMDBetSummary TripleSix;
  public CMDBetSummary ShortOne;
  public CMDBetSummary ShortTwo;
  public CMDBetSummary ShortThree;
  public CMDBetSummary ShortFour;
  public CMDBetSummary ShortFive;
  public CMDBetSummary ShortSix;
  
  public void fromStream(DhDataInputStream stream) throws IOException
  {
    // Each field is assigned just before its own read. If a nested read throws, the fields already
    // reached hold new objects, the failing one possibly half-filled, while the later fields keep
    // their previous values.
    this.Total = new CMDTotalBet();
    this.Total.fromStream(stream);
    
    this.Big = new CMDBetSummary();
    this.Big.fromStream(stream);
    
    this.Small = new CMDBetSummary();
    this.Small.fromStream(stream);
    
    this.Odd = new CMDBetSummary();
    this.Odd.fromStream(stream);
    
    this.Even = new CMDBetSummary();
    this.Even.fromStream(stream);
    
    this.AllTriple = new CMDBetSummary();
    this.AllTriple.fromStream(stream);
    
    // The six Triple entries follow AllTriple directly, and their order here fixes their byte
    // positions.
    this.TripleOne = new CMDBetSummary();
    this.TripleOne.fromStream(stream);
    
    this.TripleTwo = new CMDBetSummary();
    this.TripleTwo.fromStream(stream);
    
    this.TripleThree = new CMDBetSummary();
    this.TripleThree.fromStream(stream);
    
    this.TripleFour = new CMDBetSummary();
    this.TripleFour.fromStream(stream);
    
    this.TripleFive = new CMDBetSummary();
    this.TripleFive.fromStream(stream);
    
    this.TripleSix = new CMDBetSummary();
    this.TripleSix.fromStream(stream);
    
    // The six Short entries close the record; fromStream stops after ShortSix and leaves any
    // following bytes unread.
    this.ShortOne = new CMDBetSummary();
    this.ShortOne.fromStream(stream);
    
    this.ShortTwo = new CMDBetSummary();
    this.ShortTwo.fromStream(stream);
    
    this.ShortThree = new CMDBetSummary();
    this.ShortThree.fromStream(stream);
    
    this.ShortFour = new CMDBetSummary();
    this.ShortFour.fromStream(stream);
    
    this.ShortFive = new CMDBetSummary();
    this.ShortFive.fromStream(stream);
    
    this.ShortSix = new CMDBetSummary();
    this.ShortSix.fromStream(stream);
  }
  
  public byte[] toStream()
    throws IOException
  {
    // A new buffer is used on each call, so the result holds only this record's bytes and repeated
    // calls return independent arrays.
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    DhDataOutputStream stream = new DhDataOutputStream(byteOutputStream);
    
    // The variable b is reused for every nested encoding; a null field throws NullPointerException
    // and stops the write.
    byte[] b = this.Total.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Big.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Small.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Odd.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Even.toStream();
    stream.write(b, 0, b.length);
    
    b = this.AllTriple.toStream();
    stream.write(b, 0, b.length);
    
    b = this.TripleOne.toStream();
    stream.write(b, 0, b.length);
    
    b = this.TripleTwo.toStream();
    stream.write(b, 0, b.length);
    
    b = this.TripleThree.toStream();
    stream.write(b, 0, b.length);
    
    b = this.TripleFour.toStream();
    stream.write(b, 0, b.length);
    
    b = this.TripleFive.toStream();
    stream.write(b, 0, b.length);
    
    b = this.TripleSix.toStream();
    stream.write(b, 0, b.length);
    
    b = this.ShortOne.toStream();
    stream.write(b, 0, b.length);
    
    b = this.ShortTwo.toStream();
    stream.write(b, 0, b.length);
    
    b = this.ShortThree.toStream();
    stream.write(b, 0, b.length);
    
    b = this.ShortFour.toStream();
    stream.write(b, 0, b.length);
    
    b = this.ShortFive.toStream();
    stream.write(b, 0, b.length);
    
    b = this.ShortSix.toStream();
    stream.write(b, 0, b.length);
    
    // The result's length is the sum of the eighteen nested encodings: Total plus the seventeen
    // summaries.
    return byteOutputStream.toByteArray();
  }
  

  public String toString()
  {
    // Unset fields render as null, and the output ends with a trailing space.
    String output = "";
    
    output = output + "Total(CMDTotalBet)=" + this.Total + " ";
    
    output = output + "Big(CMDBetSummary)=" + this.Big + " ";
    
    output = output + "Small(CMDBetSummary)=" + this.Small + " ";
    
    output = output + "Odd(CMDBetSummary)=" + this.Odd + " ";
    
    output = output + "Even(CMDBetSummary)=" + this.Even + " ";
    
    output = output + "AllTriple(CMDBetSummary)=" + this.AllTriple + " ";
    
    output = output + "TripleOne(CMDBetSummary)=" + this.TripleOne + " ";
    
    output = output + "TripleTwo(CMDBetSummary)=" + this.TripleTwo + " ";
    
    output = output + "TripleThree(CMDBetSummary)=" + this.TripleThree + " ";
    
    output = output + "TripleFour(CMDBetSummary)=" + this.TripleFour + " ";
    
    output = output + "TripleFive(CMDBetSummary)=" + this.TripleFive + " ";
    
    output = output + "TripleSix(CMDBetSummary)=" + this.TripleSix + " ";
    
    output = output + "ShortOne(CMDBetSummary)=" + this.ShortOne + " ";
    
    output = output + "ShortTwo(CMDBetSummary)=" + this.ShortTwo + " ";
    
    output = output + "ShortThree(CMDBetSummary)=" + this.ShortThree + " ";
    
    output = output + "ShortFour(CMDBetSummary)=" + this.ShortFour + " ";
    
    output = output + "ShortFive(CMDBetSummary)=" + this.ShortFive + " ";
    
    output = output + "ShortSix(CMDBetSummary)=" + this.ShortSix + " ";
    
    return output;
  }
  
  public int getId()
  {
    // Constant id for this layout, distinct from the other ids in these classes.
    return 30753;
  }
  
  public String getName()
  {
    return "ScTotalBetSicbo";
  }
}
