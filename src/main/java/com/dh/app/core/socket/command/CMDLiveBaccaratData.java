/*
 * Bundles a CMDBaccarat record with a list of slot-and-card draws, with getId returning 0.
 * fromStream lets CMDBaccarat parse its own part first, then reads a one-byte count and that many
 * CMDHsPokerDrawByIndex entries. toStream writes the same sequence, copying the nested bytes in as
 * they are. The nested record must consume exactly its own bytes, or every draw after it is read
 * from the wrong position.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 视频开牌
 */
public class CMDLiveBaccaratData implements ICommand {
    public CMDBaccarat BaseData;
    public ArrayList<CMDHsPokerDrawByIndex> PokerData;
    @Override
    public int getId() { return 0; }
    @Override
    public String getName() { return "LiveBaccaratData"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        BaseData = new CMDBaccarat();
        BaseData.fromStream(stream);
        // For example, a count byte of 3 is followed by three two-byte entries, which is six bytes
        // of slot and card pairs. A count of 0 leaves PokerData empty but not null.
        int PokerDataLen = stream.readUnsignedByte();
        PokerData = new ArrayList<CMDHsPokerDrawByIndex>();
        for (int i = 0; i < PokerDataLen; i++) {
            PokerData.add(new CMDHsPokerDrawByIndex());
            // Each entry is added first and then filled from the stream, so the list index i
            // always refers to the entry just created.
            PokerData.get(i).fromStream(stream);
        }
    }
    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        // BaseData and PokerData must both be set before this call, since each is dereferenced
        // directly.
        byte[] tmp_BaseData = BaseData.toStream();
        dos.write(tmp_BaseData, 0, tmp_BaseData.length);
        // This count is what fromStream uses to know how many two-byte entries follow.
        dos.writeByte(PokerData.size());
        for (CMDHsPokerDrawByIndex v : PokerData) {
            byte[] tmp = v.toStream();
            dos.write(tmp, 0, tmp.length);
        }
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        result += "BaseData(CMDBaccarat)=" + BaseData + " ";
        result += "PokerData_size(B)=" + PokerData.size() + " ";
        result += "PokerData(CMDHsPokerDrawByIndex)=[" + StringUtils.Join(PokerData, ", ") + "] ";
        return result;
    }
}
