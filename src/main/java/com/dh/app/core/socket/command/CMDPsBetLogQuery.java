/*
 * Holds a date range for a bet-log query as two strings, FromDate then ToDate. They are written
 * and read in that order with no other fields, and getId returns a fixed nonzero identifier.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsBetLogQuery implements ICommand{
    /**
     * The dates are handled purely as strings, and this class does not parse or check their
     * format.
     */
    public java.lang.String FromDate; // S
    public java.lang.String ToDate; // S
    public CMDPsBetLogQuery(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {
        this.FromDate = s.readString();
        this.ToDate = s.readString();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeString(this.FromDate);
        s.writeString(this.ToDate);
        return byteOS.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "FromDate(S)=" + this.FromDate + " ";
        result += "ToDate(S)=" + this.ToDate + " ";
        return result;
    }

    public int getId() {
        return 55007;
    }

    public String getName(){
        return "PsBetLogQuery";
    }
}
