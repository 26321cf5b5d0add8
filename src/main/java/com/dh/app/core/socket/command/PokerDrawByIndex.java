/*
 * Carries a slot index and a card index as two bytes, slot first. Both fromStream and toStream use
 * that order. LiveBaccaratData also embeds these records in its list.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PokerDrawByIndex implements SocketCommand {
    // 哪一排第幾張
    public int slotIndex;                       // uint8
    public int cardIndex;                       // uint8

    @Override
    public void fromStream(DataReader r) throws IOException {
        // The slot is read before the card, to match toStream. Within LiveBaccaratData each entry
        // takes exactly these two reads.
        slotIndex = r.readUnsignedByte();
        cardIndex = r.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        w.writeByte(slotIndex);
        w.writeByte(cardIndex);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "SlotIndex(B)=" + slotIndex + " ";
        result += "CardIndex(B)=" + cardIndex + " ";
        return result;
    }

    @Override
    public int getId() {
        return 45023;
    }

    @Override
    public String getName() {
        return "HsPokerDrawByIndex";
    }
}
