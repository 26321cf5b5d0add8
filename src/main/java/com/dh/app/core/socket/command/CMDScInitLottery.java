/*
 * Decodes and encodes a lottery message with two counted lists: ticket prices first, then, after a
 * base information block, the earlier results, followed by a 16-bit state and the current result.
 * Each list carries its own one-byte count just before its elements. fromStream and toStream walk
 * the fields in one shared order so a message round-trips.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitLottery implements ICommand {
    public ArrayList<CMDTicketPrice> TicketPrice;

    public CMDBaseInformation Information;

    public ArrayList<CMDLottery> OldResult;

    public int CurrentState;

    public CMDLottery CurrentResult;

    /**
     * Reading is strictly sequential on one stream; the ticket prices must be consumed before
     * Information can be read.
     */
    public void fromStream(DhDataInputStream buff) throws IOException {

        int TicketPrice_size;
        // The first count, one unsigned byte, allows 0..255 ticket prices; with 0 reading goes
        // straight to Information.
        TicketPrice_size = buff.readUnsignedByte();
        TicketPrice = new ArrayList<>();
        for (int i = 0; i < TicketPrice_size; i++) {
            TicketPrice.add(new CMDTicketPrice());
            TicketPrice.get(i).fromStream(buff);
        }
        Information = new CMDBaseInformation();
        Information.fromStream(buff);
        int OldResult_size;
        // A second, independent one-byte count for the earlier results, again 0..255.
        OldResult_size = buff.readUnsignedByte();
        OldResult = new ArrayList<>();
        for (int i = 0; i < OldResult_size; i++) {
            OldResult.add(new CMDLottery());
            OldResult.get(i).fromStream(buff);
        }
        CurrentState = buff.readUnsignedShort();
        // CurrentResult uses the same record layout as the OldResult elements.
        CurrentResult = new CMDLottery();
        CurrentResult.fromStream(buff);
    }


    /**
     * Both lists and all object fields must be non-null; the order written matches what fromStream
     * reads.
     */
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DhDataOutputStream dataOutput = new DhDataOutputStream(buff);
        byte[] arrayOfByte;
        // One byte per list count, so each list must hold at most 255 entries; for example 2
        // prices and 0 results give the bytes 2, two price records, Information, then 0.
        dataOutput.writeByte(TicketPrice.size());
        for (CMDTicketPrice obj : TicketPrice) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }
        arrayOfByte = Information.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        dataOutput.writeByte(OldResult.size());
        for (CMDLottery obj : OldResult) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }

        dataOutput.writeShort(CurrentState);
        arrayOfByte = CurrentResult.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        return buff.toByteArray();
    }

    /**
     * Both lists must be set; B and W in the tags stand for one and two bytes.
     */
    public String toString() {
        String buff = "";
        buff += "TicketPrice_size(B)=" + TicketPrice.size() + " ";
        buff += "TicketPrice(CMDTicketPrice)=" + "[" + StringUtils.Join(TicketPrice, ", ") + "] ";
        buff += "Information(CMDBaseInformation)=" + Information + " ";
        buff += "OldResult_size(B)=" + OldResult.size() + " ";
        buff += "OldResult(CMDLottery)=" + "[" + StringUtils.Join(OldResult, ", ") + "] ";
        buff += "CurrentState(W)=" + CurrentState + " ";
        buff += "CurrentResult(CMDLottery)=" + CurrentResult + " ";
        return buff;
    }

    public int getId() {
        return 30506;
    }

    @Override
    public String getName() {
        return "ScInitLottery";
    }
}
