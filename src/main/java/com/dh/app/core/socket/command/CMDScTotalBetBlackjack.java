/*
 * Reports bet totals as one overall CMDTotalBet followed by seven CMDBetSummary blocks, one per
 * numbered seat. fromStream builds and decodes each nested object from the shared stream in seat
 * order, and toStream joins their encodings in the same order with no separators, so each block is
 * found by position alone.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScTotalBetBlackjack implements ICommand {

    public CMDTotalBet Total;

    /**
     * Seat numbering starts at 1, and Seat1 is the first summary after the total on the wire.
     */
    public CMDBetSummary Seat1;

    public CMDBetSummary Seat2;

    public CMDBetSummary Seat3;

    public CMDBetSummary Seat4;

    public CMDBetSummary Seat5;

    public CMDBetSummary Seat6;

    public CMDBetSummary Seat7;

    /**
     * Creating a fresh object for each field before decoding means an instance can be refilled
     * from a new message without old summaries surviving.
     */
    public void fromStream(DhDataInputStream stream) throws IOException {
        Total = new CMDTotalBet();
        Total.fromStream(stream);
        Seat1 = new CMDBetSummary();
        Seat1.fromStream(stream);
        Seat2 = new CMDBetSummary();
        Seat2.fromStream(stream);
        Seat3 = new CMDBetSummary();
        Seat3.fromStream(stream);
        Seat4 = new CMDBetSummary();
        Seat4.fromStream(stream);
        Seat5 = new CMDBetSummary();
        Seat5.fromStream(stream);
        Seat6 = new CMDBetSummary();
        Seat6.fromStream(stream);
        Seat7 = new CMDBetSummary();
        Seat7.fromStream(stream);
    }

    /**
     * Every field must be non-null before this runs, as it is after fromStream; the writes go
     * Total, then Seat1 through Seat7, mirroring the reads.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        byte[] Total_stream = Total.toStream();
        dos.write(Total_stream, 0, Total_stream.length);

        byte[] Seat1_stream = Seat1.toStream();
        dos.write(Seat1_stream, 0, Seat1_stream.length);

        byte[] Seat2_stream = Seat2.toStream();
        dos.write(Seat2_stream, 0, Seat2_stream.length);

        byte[] Seat3_stream = Seat3.toStream();
        dos.write(Seat3_stream, 0, Seat3_stream.length);

        byte[] Seat4_stream = Seat4.toStream();
        dos.write(Seat4_stream, 0, Seat4_stream.length);

        byte[] Seat5_stream = Seat5.toStream();
        dos.write(Seat5_stream, 0, Seat5_stream.length);

        byte[] Seat6_stream = Seat6.toStream();
        dos.write(Seat6_stream, 0, Seat6_stream.length);

        byte[] Seat7_stream = Seat7.toStream();
        dos.write(Seat7_stream, 0, Seat7_stream.length);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        // Null fields print as the text null here instead of failing, so this can describe a
        // partly filled instance.
        StringBuilder result = new StringBuilder();
        result.append("Total(CMDTotalBet)=").append(this.Total).append(" ");
        result.append("Seat1(CMDBetSummary)=").append(this.Seat1).append(" ");
        result.append("Seat2(CMDBetSummary)=").append(this.Seat2).append(" ");
        result.append("Seat3(CMDBetSummary)=").append(this.Seat3).append(" ");
        result.append("Seat4(CMDBetSummary)=").append(this.Seat4).append(" ");
        result.append("Seat5(CMDBetSummary)=").append(this.Seat5).append(" ");
        result.append("Seat6(CMDBetSummary)=").append(this.Seat6).append(" ");
        result.append("Seat7(CMDBetSummary)=").append(this.Seat7).append(" ");
        return result.toString();
    }

    /**
     * Returns this command's fixed identifier; the blackjack, baccarat, dragon tiger and fantan
     * totals commands each return a different value.
     */
    public int getId() {
        return 0x7824;
    }

    public String getName() {
        return "ScTotalBetBlackjack";
    }
}
