/*
 * Decodes and encodes a list of LotteryTicket entries for command 50045, with a one-byte count in
 * front. fromStream builds each ticket and lets it read its own fields, and toStream concatenates
 * each ticket's bytes after the count.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LotteryTicketDetailCommand implements SocketCommand {
    // 彩票详情
    public ArrayList<LotteryTicket> tickets;

    @Override
    public int getId() {
        return 50045;
    }

    @Override
    public String getName() {
        return "SpLotteryTicketDetail";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The count is unsigned, so 0 to 255 tickets; 0 produces an empty list.
        int ticketSize = reader.readUnsignedByte();
        this.tickets = new ArrayList<LotteryTicket>();
        for (int i = 0 ; i < ticketSize; ++i) {
            this.tickets.add(new LotteryTicket());
            // Tickets share one reader and must be read in order, each consuming only its own
            // bytes.
            this.tickets.get(i).fromStream(reader);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        // tickets must be set before this and toString. The list size has to fit one unsigned byte
        // for fromStream to read back the same count.
        writer.writeByte(this.tickets.size());
        for (LotteryTicket ticket : tickets) {
            byte[] buf = ticket.toStream();
            writer.writeBytes(buf, 0, buf.length);
        }
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Ticket_size(B)=" + this.tickets.size() + " ";
        str += "Ticket(CMDLotteryTicket)=[" + ListJoiner.join(this.tickets, ", ") + "] ";
        return str;
    }
}
