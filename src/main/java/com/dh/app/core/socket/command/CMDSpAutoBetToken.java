/*
 * Carries message 50085, a Result byte followed by a Token string. fromStream reads them in that
 * order and toStream writes them in that order. toString tags them B and S.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//自动下注的Token
public class CMDSpAutoBetToken implements ICommand {
    public int Result;
    public String Token;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // Result is read first as a single unsigned byte, so the Token string begins right after
        // that one byte.
        Result = dhDataInputStream.readUnsignedByte();
			Token = dhDataInputStream.readString();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeByte(Result);
        // Token must be set before toStream is called, because it is passed straight to
        // writeString.
        dhDataOutputStream.writeString(Token);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Result(B)=").append(Result).append(" ");
        stringBuilder.append("Token(S)=").append(Token).append(" ");
        return stringBuilder.toString();
    }

    @Override
    public int getId() {
        return 50085;
    }

    @Override
    public String getName() {
        return "SpAutoBetToken";
    }
}
