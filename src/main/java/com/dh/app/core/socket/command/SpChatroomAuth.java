/*
 * Carries message 0xCB22, which holds chat room connection settings: user jid, access token,
 * domain, XMPP port, BOSH URL, WebSocket URL and a send cooldown. fromStream and toStream keep one
 * order, with the Dword port between the domain and BOSH URL strings and the Word cooldown last.
 * Reordering any field breaks the layout on both sides.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpChatroomAuth implements SocketCommand {
	
	// String user jid
	public String userJid;
	
	// String chat room access token
	public String chatRoomAccessToken;
	
	// String chat room domain
	public String chatRoomDomain;
	
	// Dword xmpp port
	public int xmppPort;
	
	// String bosh url
	public String boshUrl;
	
	// String url for Web Socket
	public String wsUrl;
	
	// Word Send Message CD
	public int sendMsgCoolDownMilliSec;

	@Override
	public String getName() {
		return "SpChatroomAuth";
	}

	@Override
	public int getId() {
		return 0xCB22;
	}

	/**
	 * Each string goes through readString, which handles its own framing. The port uses readInt
	 * and the cooldown uses readUnsignedShort.
	 */
	@Override
	public void fromStream(DataReader stream) throws IOException {
		userJid = stream.readString();
		chatRoomAccessToken = stream.readString();
		chatRoomDomain = stream.readString();
		xmppPort = stream.readInt();
		boshUrl = stream.readString();
		wsUrl = stream.readString();
		// The cooldown is the final field, so reading it ends the payload.
		sendMsgCoolDownMilliSec = stream.readUnsignedShort();
	}

	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeString(userJid);
		ds.writeString(chatRoomAccessToken);
		ds.writeString(chatRoomDomain);
		ds.writeInt(xmppPort);
		ds.writeString(boshUrl);
		ds.writeString(wsUrl);
		ds.writeShort(sendMsgCoolDownMilliSec);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	@Override
	public String toString() {
		String s = "";
		s += "UserJid(S)=" + userJid + " ";
		s += "ChatRoomAccessToken(S)=" + chatRoomAccessToken + " ";
		s += "ChatRoomDomain(S)=" + chatRoomDomain + " ";
		s += "XMPPPort(D)=" + xmppPort + " ";
		s += "BOSHURL(S)=" + boshUrl + " ";
		s += "WSURL(S)=" + wsUrl + " ";
		s += "SendMsgCoolDownMilliSec(W)=" + sendMsgCoolDownMilliSec + " ";
		return s;
	}
}
