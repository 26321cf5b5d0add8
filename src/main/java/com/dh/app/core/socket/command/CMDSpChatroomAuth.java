/*
 * Carries chat room login details as a socket command. fromStream fills the seven public fields
 * from a DhDataInputStream, and toStream writes them back into a fresh byte array in the same
 * order and widths. getId and getName give the fixed id and label for this command. The read and
 * write sequences must stay in step, because a field carries no tag or length beyond what
 * readString and writeString add themselves.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpChatroomAuth implements ICommand {
    public String UserJid;
    public String ChatRoomAccessToken;
    public String ChatRoomDomain;
    public int XMPPPort;
    public String BOSHURL;
    public String WSURL;
    public int SendMsgCoolDownMilliSec;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        // Fields are read strictly in declaration order, so moving or inserting one read shifts
        // every later field.
        this.UserJid = stream.readString();
        this.ChatRoomAccessToken = stream.readString();
        this.ChatRoomDomain = stream.readString();
        this.XMPPPort = stream.readInt();
        this.BOSHURL = stream.readString();
        this.WSURL = stream.readString();
        // The cool-down is read unsigned and written with writeShort, so only values from 0 to
        // 65535 come back unchanged.
        this.SendMsgCoolDownMilliSec = stream.readUnsignedShort();
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeString(this.UserJid);

        dostream.writeString(this.ChatRoomAccessToken);

        dostream.writeString(this.ChatRoomDomain);

        dostream.writeInt(this.XMPPPort);

        dostream.writeString(this.BOSHURL);

        dostream.writeString(this.WSURL);

        dostream.writeShort(this.SendMsgCoolDownMilliSec);

        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 52002;
    }

    @Override
    public String getName() {
        return "SpChatroomAuth";
    }

    @Override
    public String toString() {
        String str = "";
        str += "UserJid(S)=" + this.UserJid + " ";
        str += "ChatRoomAccessToken(S)=" + this.ChatRoomAccessToken + " ";
        str += "ChatRoomDomain(S)=" + this.ChatRoomDomain + " ";
        str += "XMPPPort(D)=" + this.XMPPPort + " ";
        str += "BOSHURL(S)=" + this.BOSHURL + " ";
        str += "WSURL(S)=" + this.WSURL + " ";
        // The bracketed letters mark each field's wire kind as used across these commands: S
        // string, D int, W unsigned short.
        str += "SendMsgCoolDownMilliSec(W)=" + this.SendMsgCoolDownMilliSec + " ";
        return str;
    }
}
