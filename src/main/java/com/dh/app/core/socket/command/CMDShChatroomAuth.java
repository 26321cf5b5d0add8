/*
 * Holds chat connection settings, seven strings and one int, read and written in a fixed order:
 * UserJid, ChatRoomAccessToken, ChatRoomDomain, XMPPPort, BOSHURL, WSURL, ChatRoomJid, Tag.
 * fromStream and toStream handle the fields one by one with the stream's string and int helpers.
 * Nothing in the bytes labels a field, so the two orders must match exactly or every later field
 * is misread.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDShChatroomAuth
  implements ICommand
{
  public String UserJid;
  public String ChatRoomAccessToken;
  public String ChatRoomDomain;
  public int XMPPPort;
  public String BOSHURL;
  public String WSURL;
  public String ChatRoomJid;
  public String Tag;
  
  public void fromStream(DhDataInputStream stream)
    throws IOException
  {
    this.UserJid = stream.readString();
    
    this.ChatRoomAccessToken = stream.readString();
    
    this.ChatRoomDomain = stream.readString();
    
    // XMPPPort is the only field that is not a string, read as a full int between ChatRoomDomain
    // and BOSHURL; moving it shifts every string boundary after it.
    this.XMPPPort = stream.readInt();
    
    this.BOSHURL = stream.readString();
    
    this.WSURL = stream.readString();
    
    this.ChatRoomJid = stream.readString();
    
    this.Tag = stream.readString();
  }
  
  public byte[] toStream()
    throws IOException
  {
    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
    DhDataOutputStream stream = new DhDataOutputStream(byteOutputStream);
    
    stream.writeString(this.UserJid);
    
    stream.writeString(this.ChatRoomAccessToken);
    
    stream.writeString(this.ChatRoomDomain);
    
    // The int goes in the same slot as in fromStream, between the third and fourth strings.
    stream.writeInt(this.XMPPPort);
    
    stream.writeString(this.BOSHURL);
    
    stream.writeString(this.WSURL);
    
    stream.writeString(this.ChatRoomJid);
    
    stream.writeString(this.Tag);
    return byteOutputStream.toByteArray();
  }
  
  public String toString()
  {
    String output = "";
    
    output = output + "UserJid(S)=" + this.UserJid + " ";
    
    output = output + "ChatRoomAccessToken(S)=" + this.ChatRoomAccessToken + " ";
    
    output = output + "ChatRoomDomain(S)=" + this.ChatRoomDomain + " ";
    
    // The letter after each name marks its wire type: D for this int, S for the strings.
    output = output + "XMPPPort(D)=" + this.XMPPPort + " ";
    
    output = output + "BOSHURL(S)=" + this.BOSHURL + " ";
    
    output = output + "WSURL(S)=" + this.WSURL + " ";
    
    output = output + "ChatRoomJid(S)=" + this.ChatRoomJid + " ";
    
    output = output + "Tag(S)=" + this.Tag + " ";
    
    return output;
  }
  
  public int getId()
  {
    // Constant id for this layout, distinct from the other ids in these classes.
    return 40008;
  }
  
  public String getName()
  {
    return "ShChatroomAuth";
  }
}
