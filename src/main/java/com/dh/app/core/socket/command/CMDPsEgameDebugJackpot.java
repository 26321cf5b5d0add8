/*
 * Carries a single jackpot type value encoded as one byte. fromStream and toStream handle only
 * that byte, and getId returns a fixed nonzero identifier.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsEgameDebugJackpot implements ICommand{
    public int JackpotType; // B
    public CMDPsEgameDebugJackpot(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {
        // JackpotType is read as an unsigned byte, so it lies in 0–255 after reading even though
        // the field is an int.
        this.JackpotType = s.readUnsignedByte();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeByte(this.JackpotType);
        return byteOS.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "JackpotType(B)=" + this.JackpotType + " ";
        return result;
    }

    public int getId() {
        return 55027;
    }

    public String getName(){
        return "PsEgameDebugJackpot";
    }
}
