/*
 * Pairs a company id with a list of partner game ids. They are encoded as the id, then a one-byte
 * count, then that many longs.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PartnerCompany implements SocketCommand {
    public long companyId;
    public ArrayList<Long> partnerGameIds;

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "PartnerCompany";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.companyId = reader.readLong();
        // The count is a single unsigned byte, so at most 255 ids can be decoded. A count of 0
        // leaves an empty list rather than null.
        int countPartnerGameId = reader.readUnsignedByte();
        this.partnerGameIds = new ArrayList<>();
        for (int i = 0; i < countPartnerGameId; ++i) {
            this.partnerGameIds.add(reader.readLong());
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeLong(this.companyId);
        // The size goes out as one byte ahead of the ids, and the reader takes it back as 0 to
        // 255, so only lists of up to 255 entries round trip. partnerGameIds must be non-null
        // here.
        writer.writeByte(this.partnerGameIds.size());
        for (Long long1 : this.partnerGameIds) {
            writer.writeLong(long1);
        }
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        string = string + "CompanyID(Q)=" + this.companyId + " ";
        string = string + "PartnerGameID_size(B)=" + this.partnerGameIds.size() + " ";
        string = string + "PartnerGameID(Q)=[" + ListJoiner.join(this.partnerGameIds, ", ") + "] ";
        return string;
    }
}
