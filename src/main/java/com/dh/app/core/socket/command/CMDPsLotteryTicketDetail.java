/*
 * Encodes and decodes a list of long values, BetID, as a one-byte count followed by each value in
 * list order. fromStream replaces the list, while toStream and toString read it, so it must be
 * non-null before either of those is called.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDPsLotteryTicketDetail implements ICommand {
    /**
     * Null until fromStream runs or a caller assigns it.
     */
    public ArrayList<Long> BetID;

    public CMDPsLotteryTicketDetail() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        int i, BetID_count;

        // Read as an unsigned byte, so at most 255 ids round-trip; a count of 0 leaves an empty,
        // non-null list.
        BetID_count = stream.readUnsignedByte();
        BetID = new ArrayList<>();
        for (i = 0; i < BetID_count; i++) {
            Long BetIDChild;

            BetIDChild = stream.readLong();
            BetID.add(BetIDChild);
        }
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeByte(BetID.size());
        for (Long obj : BetID) {
            dos.writeLong(obj);
        }

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        cmdString += "BetID_size(B)=" + BetID.size() + " ";
        cmdString += "BetID(Q)=[" + StringUtils.Join(BetID, ", ") + "] ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55036;
    }

    @Override
    public String getName() {
        return "PsLotteryTicketDetail";
    }
}
