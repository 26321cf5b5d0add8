/*
 * Carries a card drawn into a given slot as two bytes, SlotIndex then CardIndex, under id 0xafdf.
 * CMDLiveBaccaratData reads and writes lists of these, so each entry there takes exactly two
 * bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 开牌结果 （位置 + 牌）
 */
public class CMDHsPokerDrawByIndex implements ICommand {
    public int SlotIndex;
    public int CardIndex;
    @Override
    public int getId() { return 0xafdf; }
    @Override
    public String getName() { return "HsPokerDrawByIndex"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        SlotIndex = stream.readUnsignedByte();
        CardIndex = stream.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        // Slot comes before card, matching fromStream. This fixed two-byte size is what lets a
        // list of these be parsed back to back.
        dos.writeByte(SlotIndex);
        dos.writeByte(CardIndex);
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        result += "SlotIndex(B)=" + SlotIndex + " ";
        result += "CardIndex(B)=" + CardIndex + " ";
        return result;
    }
}
