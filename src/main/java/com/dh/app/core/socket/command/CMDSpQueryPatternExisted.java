/*
 * Answers a pattern query with one Existed value, which fromStream reads with readUnsignedByte and
 * toStream writes with writeByte; there is no other field.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpQueryPatternExisted implements ICommand{
    public int Existed;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // The value is stored as read; this class does not limit it to any particular set of
        // values.
        this.Existed = dhDataInputStream.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeByte(this.Existed);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        // Example: Existed 0 prints as "Existed(B)=0 ".
        result += "Existed(B)=" + this.Existed + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50092;
    }

    @Override
    public String getName(){ return "SpQueryPatternExisted"; }
}
