/*
 * Transports a list of CMDLotteryTicket records as a size field followed by each ticket's encoded
 * bytes. fromStream reads the size with readUnsignedByte, then builds and parses one ticket per
 * count; toStream writes the list size with writeByte and concatenates each ticket's toStream
 * output with no separator.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpLotteryTicketDetail implements ICommand{
    public ArrayList<CMDLotteryTicket> Ticket;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // The count is read before any ticket, so it must equal the number of tickets that follow.
        int TicketSize = dhDataInputStream.readUnsignedByte();
        this.Ticket = new ArrayList<>();
        for (int i = 0; i < TicketSize; ++i) {
            this.Ticket.add(new CMDLotteryTicket());
            // Every ticket reads from the same shared stream, so a ticket decoder that reads too
            // few or too many bytes misaligns every later ticket.
            this.Ticket.get(i).fromStream(dhDataInputStream);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeByte(this.Ticket.size());
        for (CMDLotteryTicket cMDLotteryTicket : this.Ticket) {
            byte[] bytes_cMDLotteryTicket = cMDLotteryTicket.toStream();
            dhDataOutputStream.write(bytes_cMDLotteryTicket, 0, bytes_cMDLotteryTicket.length);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        // Ticket must be non-null here; for two tickets this prints "Ticket_size(B)=2 " followed
        // by the joined list.
        result += "Ticket_size(B)=" + this.Ticket.size() + " ";
        result += "Ticket(CMDLotteryTicket)=[" + StringUtils.Join(this.Ticket, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 50045;
    }

    @Override
    public String getName(){ return "SpLotteryTicketDetail"; }
}
