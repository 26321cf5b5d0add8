/*
 * Carries a login for a game: a token string, a bet source integer and a game code string, encoded
 * in that order. Its layout matches CMDPsLogin with GameCode appended after BetSource, but the two
 * classes share no code.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsEgameLogin implements ICommand{
    public String Token; // C
    public int BetSource; // D
    public String GameCode; // S
    public CMDPsEgameLogin(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {
        // Token is read and written with the same string calls as GameCode despite its C tag, and
        // the Token[33] label appears only in toString.
        this.Token = s.readString();
        this.BetSource = s.readInt();
        this.GameCode = s.readString();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeString(this.Token);
        s.writeInt(this.BetSource);
        s.writeString(this.GameCode);
        return byteOS.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "Token[33](C)=" + this.Token + " ";
        result += "BetSource(D)=" + this.BetSource + " ";
        result += "GameCode(S)=" + this.GameCode + " ";
        return result;
    }

    public int getId() {
        return 55018;
    }

    public String getName(){
        return "PsEgameLogin";
    }
}
