/*
 * Command 55036 that carries only a list of bet ids. It is encoded as a one-byte count followed by
 * that many longs.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PsLotteryTicketDetail implements SocketCommand {
    public ArrayList<Long> betIds;

    @Override
    public int getId() {
        return 55036;
    }

    @Override
    public String getName() {
        return "PsLotteryTicketDetail";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The count comes first and is an unsigned byte, so up to 255 ids can be decoded; a count
        // of 0 gives an empty list.
        int countBetIds = reader.readUnsignedByte();
        this.betIds = new ArrayList<>();
        for (int i = 0; i < countBetIds; ++i) {
            this.betIds.add(reader.readLong());
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        // betIds must be non-null. With three ids, for example, the count 3 is written and then
        // three writeLong calls follow, which fromStream reads back in the same order.
        writer.writeByte(this.betIds.size());
        for (Long long1 : this.betIds) {
            writer.writeLong(long1);
        }
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        string = string + "BetID_size(B)=" + this.betIds.size() + " ";
        string = string + "BetID(Q)=[" + ListJoiner.join(this.betIds, ", ") + "] ";
        return string;
    }
}
