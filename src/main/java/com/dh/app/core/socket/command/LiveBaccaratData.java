/*
 * Wraps a full Baccarat record followed by a count-prefixed list of PokerDrawByIndex entries. The
 * Baccarat layout is delegated to that class, and each list entry is delegated to
 * PokerDrawByIndex, so this class only orders the parts and writes the count.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LiveBaccaratData implements SocketCommand {
    public Baccarat baseData;
    public ArrayList<PokerDrawByIndex> pokerData;

    @Override
    public void fromStream(DataReader r) throws IOException {
        // The embedded Baccarat reads its own BaseResult and card lists first. The poker entry
        // count is therefore the first byte after the banker cards.
        baseData = new Baccarat();
        baseData.fromStream(r);
        int pokerDataLen = r.readUnsignedByte();
        pokerData = new ArrayList<PokerDrawByIndex>();
        for (int i = 0; i < pokerDataLen; i++) {
            // Each entry is appended before its bytes are read, so an IOException partway through
            // leaves a partly filled entry at the end of pokerData.
            pokerData.add(new PokerDrawByIndex());
            pokerData.get(i).fromStream(r);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        byte[] baseDataData = baseData.toStream();
        w.writeBytes(baseDataData, 0, baseDataData.length);
        // For two entries this writes a count of 2, then each entry's slot and card bytes. Nested
        // entries carry no command id, only the bytes their toStream produces.
        w.writeByte(pokerData.size());
        for (PokerDrawByIndex dat : pokerData) {
            byte[] pokerDataData = dat.toStream();
            w.writeBytes(pokerDataData, 0, pokerDataData.length);
        }
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "BaseData(CMDBaccarat)=" + baseData + " ";
        result += "PokerData_size(B)=" + pokerData.size() + " ";
        result += "PokerData(CMDHsPokerDrawByIndex)=[" + ListJoiner.join(pokerData, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "LiveBaccaratData";
    }
}
