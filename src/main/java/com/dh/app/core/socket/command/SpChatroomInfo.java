/*
 * Carries message 0xCB23, made of two strings: the chat room jid, then the user jid.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpChatroomInfo implements SocketCommand {
	
	// String chat room jid
	public String chatRoomJid;
	
	// String user jid
	public String userJid;

	@Override
	public String getName() {
		return "SpChatroomInfo";
	}

	@Override
	public int getId() {
		return 0xCB23;
	}

	/**
	 * The order matters: both fields are strings, so swapping the two reads would not fail but
	 * would store each value in the other field.
	 */
	@Override
	public void fromStream(DataReader stream) throws IOException {
		chatRoomJid = stream.readString();
		userJid = stream.readString();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeString(chatRoomJid);
		ds.writeString(userJid);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	@Override
	public String toString() {
		String s = "";
		s += "ChatRoomJid(S)=" + chatRoomJid + " ";
		s += "UserJid(S)=" + userJid + " ";
		return s;
	}
}
