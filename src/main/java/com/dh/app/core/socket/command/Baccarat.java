/*
 * Reads and writes a baccarat round result in three parts: an embedded BaseResult block, a
 * count-prefixed list of player card bytes, and a count-prefixed list of banker card bytes.
 * fromStream and toStream handle these parts in the same order, so a change to one must be
 * mirrored in the other.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Baccarat implements SocketCommand {
    public BaseResult baseResult;
    public ArrayList<Integer> playerCards;                       // uint8
    public ArrayList<Integer> bankerCards;                       // uint8

    @Override
    public void fromStream(DataReader r) throws IOException {
        // A new BaseResult is built on each read, so a repeated call replaces earlier state. Its
        // bytes are consumed before either card count.
        baseResult = new BaseResult();
        baseResult.fromStream(r);
        // The single count byte sets how many card bytes follow. A count of zero gives an empty
        // list, not null.
        int playerCardsLen = r.readUnsignedByte();
        playerCards = new ArrayList<Integer>();
        for (int i = 0; i < playerCardsLen; i++) {
            playerCards.add(r.readUnsignedByte());
        }
        int bankerCardsLen = r.readUnsignedByte();
        bankerCards = new ArrayList<Integer>();
        for (int i = 0; i < bankerCardsLen; i++) {
            bankerCards.add(r.readUnsignedByte());
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        // The nested result is serialized on its own and copied in whole. baseResult and both
        // lists are dereferenced here, so none may be null.
        byte[] baseResultData = baseResult.toStream();
        w.writeBytes(baseResultData, 0, baseResultData.length);
        // Each count goes before its cards, as in the read loop. Player cards [3, 12] write a
        // count of 2, then 3, then 12.
        w.writeByte(playerCards.size());
        for (int dat : playerCards) {
            w.writeByte(dat);
        }
        w.writeByte(bankerCards.size());
        for (int dat : bankerCards) {
            w.writeByte(dat);
        }
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "BaseResult(CMDBaseResult)=" + baseResult + " ";
        result += "playerCards_size(B)=" + playerCards.size() + " ";
        result += "playerCards(B)=[" + ListJoiner.join(playerCards, ", ") + "] ";
        result += "bankerCards_size(B)=" + bankerCards.size() + " ";
        result += "bankerCards(B)=[" + ListJoiner.join(bankerCards, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "Baccarat";
    }
}
