/*
 * Holds a single Result value, which fromStream reads with readUnsignedByte and toStream writes
 * back with writeByte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpPlayerPattern implements ICommand{
    public int Result;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // This is the only read, so any bytes after it are left in the stream for the caller.
        this.Result = dhDataInputStream.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeByte(this.Result);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        // Example: Result 1 prints as "Result(B)=1 ".
        result += "Result(B)=" + this.Result + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50091;
    }

    @Override
    public String getName(){ return "SpPlayerPattern"; }
}
