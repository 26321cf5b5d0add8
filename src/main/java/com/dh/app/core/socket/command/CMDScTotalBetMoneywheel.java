/*
 * Holds one bet-total record, the one whose getId is 30757: a CMDTotalBet followed by thirteen
 * CMDBetSummary entries, seven Main then six Side. fromStream creates each nested object and lets
 * it consume its own bytes from the shared input stream. toStream concatenates each nested
 * object's encoding in the same order, with no count, length prefix or separator between them.
 * Only position marks where one entry ends and the next begins, so the field list, the read order
 * and the write order must always change together.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScTotalBetMoneywheel
  implements ICommand
{
  /**
   * Every field stays null until fromStream runs, and toStream dereferences each of the fourteen,
   * so all must be set before encoding.
   */
  public CMDTotalBet Total;
  public CMDBetSummary Main1;
  public CMDBetSummary Main2;
  public CMDBetSummary Main3;
  public CMDBetSummary Main4;
  public CMDBetSummary Main5;
  public CMDBetSummary Main6;
  public CMDBetSummary Main7;
  public CMDBetSummary Side1;
  public CMDBetSummary Side2;
  public CMDBetSummary Side3;
  public CMDBetSummary Side4;
  public CMDBetSummary Side5;
  public CMDBetSummary Side6;
  
  public void fromStream(DhDataInputStream stream) throws IOException
  {
    // A new object is built for each field on every call, so reading into a reused instance
    // replaces earlier values rather than updating them.
    this.Total = new CMDTotalBet();
    this.Total.fromStream(stream);
    
    this.Main1 = new CMDBetSummary();
    this.Main1.fromStream(stream);
    
    this.Main2 = new CMDBetSummary();
    this.Main2.fromStream(stream);
    
    this.Main3 = new CMDBetSummary();
    this.Main3.fromStream(stream);
    
    this.Main4 = new CMDBetSummary();
    this.Main4.fromStream(stream);
    
    this.Main5 = new CMDBetSummary();
    this.Main5.fromStream(stream);
    
    this.Main6 = new CMDBetSummary();
    this.Main6.fromStream(stream);
    
    this.Main7 = new CMDBetSummary();
    this.Main7.fromStream(stream);
    
    // The Side entries come after all seven Main entries in the byte layout; moving any entry
    // shifts the position of every entry after it.
    this.Side1 = new CMDBetSummary();
    this.Side1.fromStream(stream);
    
    this.Side2 = new CMDBetSummary();
    this.Side2.fromStream(stream);
    
    this.Side3 = new CMDBetSummary();
    this.Side3.fromStream(stream);
    
    this.Side4 = new CMDBetSummary();
    this.Side4.fromStream(stream);
    
    this.Side5 = new CMDBetSummary();
    this.Side5.fromStream(stream);
    
    this.Side6 = new CMDBetSummary();
    this.Side6.fromStream(stream);
  }
  
  public byte[] toStream()
    throws IOException
  {
    // Each call encodes into a fresh in-memory buffer, so the returned array holds only this
    // record's bytes.
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    DhDataOutputStream stream = new DhDataOutputStream(byteOutputStream);
    
    // Each nested encoding is copied whole with write(b, 0, b.length); if any field is null, a
    // NullPointerException ends the call and nothing is returned.
    byte[] b = this.Total.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Main1.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Main2.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Main3.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Main4.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Main5.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Main6.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Main7.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Side1.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Side2.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Side3.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Side4.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Side5.toStream();
    stream.write(b, 0, b.length);
    
    b = this.Side6.toStream();
    stream.write(b, 0, b.length);
    
    // The result's length is the sum of the fourteen nested encodings.
    return byteOutputStream.toByteArray();
  }
  

  public String toString()
  {
    // String concatenation prints an unset field as null, so this also works before fromStream;
    // every entry ends with a space, which leaves a trailing space.
    String output = "";
    
    output = output + "Total(CMDTotalBet)=" + this.Total + " ";
    
    output = output + "Main1(CMDBetSummary)=" + this.Main1 + " ";
    
    output = output + "Main2(CMDBetSummary)=" + this.Main2 + " ";
    
    output = output + "Main3(CMDBetSummary)=" + this.Main3 + " ";
    
    output = output + "Main4(CMDBetSummary)=" + this.Main4 + " ";
    
    output = output + "Main5(CMDBetSummary)=" + this.Main5 + " ";
    
    output = output + "Main6(CMDBetSummary)=" + this.Main6 + " ";
    
    output = output + "Main7(CMDBetSummary)=" + this.Main7 + " ";
    
    output = output + "Side1(CMDBetSummary)=" + this.Side1 + " ";
    
    output = output + "Side2(CMDBetSummary)=" + this.Side2 + " ";
    
    output = output + "Side3(CMDBetSummary)=" + this.Side3 + " ";
    
    output = output + "Side4(CMDBetSummary)=" + this.Side4 + " ";
    
    output = output + "Side5(CMDBetSummary)=" + this.Side5 + " ";
    
    output = output + "Side6(CMDBetSummary)=" + this.Side6 + " ";
    
    return output;
  }
  
  public int getId()
  {
    // Constant id for this layout; it differs from every other id returned in these command
    // classes.
    return 30757;
  }
  
  public String getName()
  {
    return "ScTotalBetMoneywheel";
  }
}
