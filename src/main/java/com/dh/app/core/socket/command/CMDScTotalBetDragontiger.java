/*
 * Reports bet totals as one overall CMDTotalBet followed by three CMDBetSummary blocks for Dragon,
 * Tiger and Tie. fromStream creates and decodes each one in that order from the shared stream, and
 * toStream joins their encodings in the same order without separators, so the order itself defines
 * the format.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScTotalBetDragontiger implements ICommand {

    public CMDTotalBet Total;

    public CMDBetSummary Dragon;

    public CMDBetSummary Tiger;

    public CMDBetSummary Tie;

    /**
     * A fresh nested object is created before each decode, so the earlier contents of a reused
     * instance do not carry over.
     */
    public void fromStream(DhDataInputStream stream) throws IOException {
        Total = new CMDTotalBet();
        Total.fromStream(stream);
        Dragon = new CMDBetSummary();
        Dragon.fromStream(stream);
        Tiger = new CMDBetSummary();
        Tiger.fromStream(stream);
        Tie = new CMDBetSummary();
        Tie.fromStream(stream);
    }

    /**
     * Requires all four fields to be non-null; the output length is the sum of the four nested
     * encodings.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        byte[] Total_stream = Total.toStream();
        dos.write(Total_stream, 0, Total_stream.length);

        byte[] Dragon_stream = Dragon.toStream();
        dos.write(Dragon_stream, 0, Dragon_stream.length);

        byte[] Tiger_stream = Tiger.toStream();
        dos.write(Tiger_stream, 0, Tiger_stream.length);

        byte[] Tie_stream = Tie.toStream();
        dos.write(Tie_stream, 0, Tie_stream.length);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("Total(CMDTotalBet)=").append(this.Total).append(" ");
        result.append("Dragon(CMDBetSummary)=").append(this.Dragon).append(" ");
        result.append("Tiger(CMDBetSummary)=").append(this.Tiger).append(" ");
        // A null field prints as null rather than throwing.
        result.append("Tie(CMDBetSummary)=").append(this.Tie).append(" ");
        return result.toString();
    }

    public int getId() {
        return 0x7820;
    }

    public String getName() {
        return "ScTotalBetDragontiger";
    }
}
