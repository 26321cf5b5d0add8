/*
 * Reports a failed decision for one game: a GameID read with readLong, followed by an Error code
 * read with readUnsignedByte. toStream writes the same two fields in the same order with writeLong
 * and writeByte, so the long always comes before the code.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpMakeDecisionFail implements ICommand{
    public long GameID;
    public int Error;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        this.GameID = dhDataInputStream.readLong();
        this.Error = dhDataInputStream.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeLong(this.GameID);
        dhDataOutputStream.writeByte(this.Error);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "GameID(Q)=" + this.GameID + " ";
        // Example: GameID 42 and Error 1 give "GameID(Q)=42 Error(B)=1 ", with each pair ending in
        // a space.
        result += "Error(B)=" + this.Error + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50042;
    }

    @Override
    public String getName(){ return "SpMakeDecisionFail"; }
}
