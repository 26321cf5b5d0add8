/*
 * Carries three long jackpot values, in the order major, minor, then mini. fromStream and toStream
 * use that same sequence, with no count or separator between the values.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Jackpot implements SocketCommand {
    public long majorJackpot;                       // int64
    public long minorJackpot;                       // int64
    public long miniJackpot;                       // int64

    @Override
    public void fromStream(DataReader r) throws IOException {
        // The read order must match toStream, because nothing in the bytes marks which value is
        // which. Reordering these lines would swap the jackpots without any error.
        majorJackpot = r.readLong();
        minorJackpot = r.readLong();
        miniJackpot = r.readLong();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        w.writeLong(majorJackpot);
        w.writeLong(minorJackpot);
        w.writeLong(miniJackpot);
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "MajorJP(Q)=" + majorJackpot + " ";
        result += "MinorJP(Q)=" + minorJackpot + " ";
        result += "MiniJP(Q)=" + miniJackpot + " ";
        return result;
    }

    @Override
    public int getId() {
        // Returns 0, as the other embedded data classes in this package such as Baccarat and
        // Lottery also do.
        return 0;
    }

    @Override
    public String getName() {
        return "Jackpot";
    }
}
