/*
 * Pairs a chat room JID with a user JID for command 52003. fromStream reads the two strings and
 * toStream writes them back in the same order, with nothing between them.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpChatroomInfo implements ICommand {
    public String ChatRoomJid;
    public String UserJid;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        // The room JID comes first, so swapping these reads would quietly exchange the two values
        // rather than fail.
        this.ChatRoomJid = stream.readString();
        this.UserJid = stream.readString();
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeString(this.ChatRoomJid);

        dostream.writeString(this.UserJid);

        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 52003;
    }

    @Override
    public String getName() {

        return "SpChatroomInfo";
    }

    @Override
    public String toString() {
        String str = "";
        str += "ChatRoomJid(S)=" + this.ChatRoomJid + " ";
        str += "UserJid(S)=" + this.UserJid + " ";
        return str;
    }
}
