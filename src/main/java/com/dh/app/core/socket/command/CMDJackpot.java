/*
 * Holds three jackpot pool amounts, MajorJP, MinorJP and MiniJP, each a long, with getId returning
 * 0. fromStream and toStream handle them in that fixed order, so the payload is three longs back
 * to back. Reordering them on one side swaps the pool values on the other.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 奖池信息
 */
public class CMDJackpot implements ICommand {
    public long MajorJP;
    public long MinorJP;
    public long MiniJP;
    @Override
    public int getId() { return 0; }
    @Override
    public String getName() { return "Jackpot"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        MajorJP = stream.readLong();
        MinorJP = stream.readLong();
        MiniJP = stream.readLong();
    }
    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        // The major, minor, mini order mirrors fromStream, and the toString tags mark each field
        // as (Q).
        dos.writeLong(MajorJP);
        dos.writeLong(MinorJP);
        dos.writeLong(MiniJP);
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        result += "MajorJP(Q)=" + MajorJP + " ";
        result += "MinorJP(Q)=" + MinorJP + " ";
        result += "MiniJP(Q)=" + MiniJP + " ";
        return result;
    }
}
