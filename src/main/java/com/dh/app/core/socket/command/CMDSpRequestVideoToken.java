/*
 * Carries one Token string, read with readString and written with writeString, so the body is
 * exactly that one string's encoding.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpRequestVideoToken implements ICommand{
    public String Token;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // Token is the whole body, and how its length is handled is left to readString and
        // writeString.
        this.Token = dhDataInputStream.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeString(this.Token);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        // A null Token prints as "Token(S)=null " through string concatenation.
        result += "Token(S)=" + this.Token + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50093;
    }

    @Override
    public String getName(){ return "SpRequestVideoToken"; }
}
