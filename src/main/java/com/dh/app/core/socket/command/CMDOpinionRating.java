/*
 * Carries a reason code and a rating text, encoded as one unsigned byte followed by a string, and
 * fromStream and toStream keep that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDOpinionRating implements ICommand{
    public int Reason; // B
    public String RateString; // S
    public CMDOpinionRating(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {
        // Reason is read as an unsigned byte, so it holds 0–255 after reading, and it must come
        // before the string because it has a fixed width.
        this.Reason = s.readUnsignedByte();
        this.RateString = s.readString();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeByte(this.Reason);
        s.writeString(this.RateString);
        return byteOS.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "Reason(B)=" + this.Reason + " ";
        result += "RateString(S)=" + this.RateString + " ";
        return result;
    }

    public int getId() {
        return 0;
    }

    public String getName(){
        return "OpinionRating";
    }
}
