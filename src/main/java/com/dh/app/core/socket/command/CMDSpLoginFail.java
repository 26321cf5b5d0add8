/*
 * Carries a single Reason code: fromStream fills Reason with one readUnsignedByte call, and
 * toStream writes it back with writeByte, so a decoded instance re-encodes the same field.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpLoginFail implements ICommand{
    public int Reason;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // Reason is the only field, so this one read is the whole body and nothing further is
        // consumed from the stream.
        this.Reason = dhDataInputStream.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeByte(this.Reason);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        // Example: Reason 3 prints as "Reason(B)=3 ", with the trailing space every field entry
        // here ends with.
        result += "Reason(B)=" + this.Reason + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50002;
    }

    @Override
    public String getName(){ return "SpLoginFail"; }
}
