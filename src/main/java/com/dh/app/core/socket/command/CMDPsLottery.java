/*
 * Carries a lottery bet request made up of a game ID, a bet source, a bet round and a list of
 * format strings. fromStream and toStream share one layout: a long, an int and a byte, then a
 * one-byte count of Format entries followed by that many strings. toString shows the count and the
 * joined entries.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsLottery implements ICommand{
    public long GameID; // Q
    public int BetSource; // D
    public int BetRound; // B
    public java.util.ArrayList<String> Format; // S
    public CMDPsLottery(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {
        this.GameID = s.readLong();
        this.BetSource = s.readInt();
        this.BetRound = s.readUnsignedByte();
        // The count is an unsigned byte, so 0–255 entries can be announced, and a count of 0 gives
        // an empty list rather than null.
        int Format_size = s.readUnsignedByte();
        this.Format = new java.util.ArrayList<String>();
        for (int i = 0; i < Format_size; ++i) {
            this.Format.add(s.readString());
        }
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeLong(this.GameID);
        s.writeInt(this.BetSource);
        s.writeByte(this.BetRound);
        // Format must be non-null. For example, ["A","B"] is written as the count 2, then "A",
        // then "B".
        s.writeByte(this.Format.size());
        for (String i : this.Format) {
            s.writeString(i);
        }
        return byteOS.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "GameID(Q)=" + this.GameID + " ";
        result += "BetSource(D)=" + this.BetSource + " ";
        result += "BetRound(B)=" + this.BetRound + " ";
        result += "Format_size(B)=" + this.Format.size() + " ";
        result += "Format(S)=[" + StringUtils.Join(this.Format, ", ") + "] ";
        return result;
    }

    public int getId() {
        return 55024;
    }

    public String getName(){
        return "PsLottery";
    }
}
