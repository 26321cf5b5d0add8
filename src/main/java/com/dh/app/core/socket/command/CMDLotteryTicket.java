/*
 * Holds one lottery ticket record: bet time, bet ID, game ID and a free-text remark. It converts
 * the record to and from the socket byte format, three longs followed by one string, and
 * fromStream and toStream use the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDLotteryTicket implements ICommand{
    public long BetTime; // Q
    public long BetID; // Q
    public long GameID; // Q
    public String Remark; // S
    public CMDLotteryTicket(){

    }
    /**
     * The remark is read last, after the three fixed-width longs, and moving it earlier would
     * misalign the longs.
     */
    public void fromStream(DhDataInputStream s) throws IOException {
        this.BetTime = s.readLong();
        this.BetID = s.readLong();
        this.GameID = s.readLong();
        this.Remark = s.readString();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeLong(this.BetTime);
        s.writeLong(this.BetID);
        s.writeLong(this.GameID);
        s.writeString(this.Remark);
        return byteOS.toByteArray();
    }

    /**
     * Remark is joined by string concatenation, so a null Remark prints as "null".
     */
    public String toString(){
        String result = "";
        result += "BetTime(Q)=" + this.BetTime + " ";
        result += "BetID(Q)=" + this.BetID + " ";
        result += "GameID(Q)=" + this.GameID + " ";
        result += "Remark(S)=" + this.Remark + " ";
        return result;
    }

    public int getId() {
        return 0;
    }

    public String getName(){
        return "LotteryTicket";
    }
}
