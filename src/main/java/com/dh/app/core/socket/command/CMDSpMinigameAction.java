/*
 * Pairs a BetID, read and written as a long, with a string field named UnknownData that passes
 * through readString and writeString without being inspected. The long is always first, and
 * toStream builds a new byte array on each call.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpMinigameAction implements ICommand{
    public long BetID;
    public String UnknownData;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        this.BetID = dhDataInputStream.readLong();
        // The string is kept exactly as read; nothing here parses or checks it, and a null value
        // prints as "null" in toString.
        this.UnknownData = dhDataInputStream.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeLong(this.BetID);
        dhDataOutputStream.writeString(this.UnknownData);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "BetID(Q)=" + this.BetID + " ";
        result += "UnknownData(S)=" + this.UnknownData + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50031;
    }

    @Override
    public String getName(){ return "SpMinigameAction"; }
}
