/*
 * Carries one card index as a single byte. It is read and written as the whole payload, and getId
 * returns 45004.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PokerDraw implements SocketCommand {
    // 要取得哪一張牌
    public int cardIndex;                       // uint8

    @Override
    public void fromStream(DataReader r) throws IOException {
        // Only one byte is consumed here. A sender writing more than this byte would leave the
        // extra bytes unread.
        cardIndex = r.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        w.writeByte(cardIndex);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "CardIndex(B)=" + cardIndex + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45004;
    }

    @Override
    public String getName() {
        return "HsPokerDraw";
    }
}
