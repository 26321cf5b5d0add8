/*
 * Carries one player's bets: a long PlayerID, then a one-byte count, then that many CMDBet
 * encodings. fromStream reads the count first and builds and reads each CMDBet in turn. toStream
 * writes the same count and entries back in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSeatBet
  implements ICommand
{
  public long PlayerID;
  public ArrayList<CMDBet> Bet;
  
  public void fromStream(DhDataInputStream stream)
    throws IOException
  {
    this.PlayerID = stream.readLong();
    
    // The count is read unsigned, so it ranges from 0 to 255. With 0 the loop is skipped and Bet
    // is an empty list, never null. For example, a count of 3 yields three CMDBet objects read
    // back-to-back.
    int Bet_Size = stream.readUnsignedByte();
    this.Bet = new ArrayList<CMDBet>();
    
    for (int i = 0; i < Bet_Size; i++)
    {
      // Calling get(i) right after add works because the list starts empty, so the new element
      // sits at index i.
      this.Bet.add(new CMDBet());
      this.Bet.get(i).fromStream(stream);
    }
  }
  
  public byte[] toStream()
    throws IOException
  {
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    DhDataOutputStream stream = new DhDataOutputStream(byteOutputStream);
    
    stream.writeLong(this.PlayerID);
    
    // Only sizes from 0 to 255 read back unchanged through fromStream's unsigned-byte count. Bet
    // must be non-null both here and in toString.
    stream.writeByte(this.Bet.size());
    for (CMDBet child : this.Bet)
    {
      byte[] b = child.toStream();
      stream.write(b, 0, b.length);
    }
    return byteOutputStream.toByteArray();
  }
  
  public String toString()
  {
    String output = "";
    
    output = output + "PlayerID(Q)=" + this.PlayerID + " ";
    
    output = output + "Bet_Size(B)=" + this.Bet.size() + " ";
    
    output = output + "Bet(CMDBet)=[" + StringUtils.Join(this.Bet, ", ") + "] ";
    
    return output;
  }
  
  public int getId()
  {
    // Returns 0, unlike the other command classes shown.
    return 0;
  }
  
  public String getName()
  {
    return "SeatBet";
  }
}
