/*
 * Carries chat room connection fields: seven strings and one int. fromStream reads them in a fixed
 * sequence and toStream writes them back in exactly that sequence. The strings follow one another
 * with no names or tags on the wire, so each field is found only by its position.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ChatroomAuth implements SocketCommand {
    public String userJid;
    public String chatRoomAccessToken;
    public String chatRoomDomain;
    public int xmppPort;
    public String boshUrl;
    public String wsUrl;
    public String chatRoomJid;
    public String tag;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        userJid = reader.readString();

        chatRoomAccessToken = reader.readString();

        chatRoomDomain = reader.readString();

        // xmppPort is the only non-string field. It sits fourth, between chatRoomDomain and
        // boshUrl, and toStream writes it with writeInt at the same spot.
        xmppPort = reader.readInt();

        boshUrl = reader.readString();

        wsUrl = reader.readString();

        chatRoomJid = reader.readString();

        tag = reader.readString();

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        dataWriter.writeString(userJid);
        dataWriter.writeString(chatRoomAccessToken);
        dataWriter.writeString(chatRoomDomain);
        dataWriter.writeInt(xmppPort);
        dataWriter.writeString(boshUrl);
        dataWriter.writeString(wsUrl);
        dataWriter.writeString(chatRoomJid);
        dataWriter.writeString(tag);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        // toString prints every field, chatRoomAccessToken included, as label=value pairs that
        // each end with a space.
        result += "UserJid(S)=" + userJid + " ";
        result += "ChatRoomAccessToken(S)=" + chatRoomAccessToken + " ";
        result += "ChatRoomDomain(S)=" + chatRoomDomain + " ";
        result += "XMPPPort(D)=" + xmppPort + " ";
        result += "BOSHURL(S)=" + boshUrl + " ";
        result += "WSURL(S)=" + wsUrl + " ";
        result += "ChatRoomJid(S)=" + chatRoomJid + " ";
        result += "Tag(S)=" + tag + " ";
        return result;
    }

    @Override
    public int getId() {
        return 40008;
    }

    @Override
    public String getName() {
        return "ShChatroomAuth";
    }
}
