/*
 * Carries a token and a bet source, encoded as a string and then an int. fromStream and toStream
 * keep that order, and toString prints both fields with their tags.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsLogin implements ICommand{
    public String Token; // C
    public int BetSource; // D
    public CMDPsLogin(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {
        this.Token = s.readString();
        this.BetSource = s.readInt();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeString(this.Token);
        s.writeInt(this.BetSource);
        return byteOS.toByteArray();
    }

    /**
     * The Token[33](C) label is fixed text, and toString does not check the token's length.
     */
    public String toString(){
        String result = "";
        result += "Token[33](C)=" + this.Token + " ";
        result += "BetSource(D)=" + this.BetSource + " ";
        return result;
    }

    public int getId() {
        return 55001;
    }

    public String getName(){
        return "PsLogin";
    }
}
