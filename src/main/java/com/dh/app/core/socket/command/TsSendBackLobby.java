/*
 * A single-field message whose only content is a username, carried as one string in both
 * directions.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TsSendBackLobby implements SocketCommand{
    /*S*/ public String username;

    /**
     * Unlike the record classes that return 0, this returns a nonzero id. It is also registered in
     * CommandFactory under TS_SEND_BACK_LOBBY, so createCommand can build it.
     */
    public int getId(){return 0x61A9;}

    public String getName(){return "TsSendBackLobby";}

    public void fromStream(DataReader stream) throws IOException {
        username = stream.readString();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataWriter stream = new DataWriter(byteStream);
        stream.writeString(username);
        return byteStream.toByteArray();
    }

    public String toString(){
        String content = "";
        content += "Username(S)=" + username + " ";
        return content;
    }
}
