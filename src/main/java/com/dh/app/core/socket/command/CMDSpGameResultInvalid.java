/*
 * Carries a game id, a one-byte flag and an amount for command 50005. The fields are read and
 * written as a long, an unsigned byte and a long, in that order, and both methods must keep that
 * order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpGameResultInvalid implements ICommand {
    public long GameID;
    public int PlusFlag;
    public long Amount;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        this.GameID = stream.readLong();
        // The flag is read as an unsigned byte, so it comes back in the range 0 to 255, and
        // writeByte sends a single byte back out.
        this.PlusFlag = stream.readUnsignedByte();
        this.Amount = stream.readLong();
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeLong(this.GameID);

        dostream.writeByte(this.PlusFlag);

        dostream.writeLong(this.Amount);

        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50005;
    }

    @Override
    public String getName() {
        return "SpGameResultInvalid";
    }

    @Override
    public String toString() {
        String str = "";
        str += "GameID(Q)=" + this.GameID + " ";
        str += "PlusFlag(B)=" + this.PlusFlag + " ";
        str += "Amount(Q)=" + this.Amount + " ";
        return str;
    }
}
