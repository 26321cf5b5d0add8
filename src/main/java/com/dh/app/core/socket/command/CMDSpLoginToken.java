/*
 * Holds a Result code followed by two strings, Token and URL. fromStream reads them in that fixed
 * order and toStream writes them in the same order, so the two methods must change together; how a
 * string is laid out is left to readString and writeString.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpLoginToken implements ICommand{
    public int Result;
    public String Token;
    public String URL;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // Result comes before both strings; reordering it here without matching toStream would
        // misread Token and URL.
        this.Result = dhDataInputStream.readInt();
        this.Token = dhDataInputStream.readString();
        this.URL = dhDataInputStream.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeInt(this.Result);
        dhDataOutputStream.writeString(this.Token);
        dhDataOutputStream.writeString(this.URL);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "Result(D)=" + this.Result + " ";
        // A null Token or URL prints as "null" through string concatenation.
        result += "Token(S)=" + this.Token + " ";
        result += "URL(S)=" + this.URL + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50036;
    }

    @Override
    public String getName(){ return "SpLoginToken"; }
}
