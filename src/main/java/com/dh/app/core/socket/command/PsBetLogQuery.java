/*
 * Sends a date range as two strings, fromDate then toDate, and decodes them in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PsBetLogQuery implements SocketCommand {
    public String fromDate;
    public String toDate;

    @Override
    public int getId() {
        return 55007;
    }

    @Override
    public String getName() {
        return "PsBetLogQuery";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // Neither string is parsed or checked here. Swapping these two reads would swap the ends
        // of the range.
        this.fromDate = reader.readString();
        this.toDate = reader.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeString(this.fromDate);
        writer.writeString(this.toDate);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        // Both values are tagged S.
        String string = "";
        string = string + "FromDate(S)=" + this.fromDate + " ";
        string = string + "ToDate(S)=" + this.toDate + " ";
        return string;
    }
}
