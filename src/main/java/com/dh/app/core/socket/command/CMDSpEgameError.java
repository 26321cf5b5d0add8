/*
 * Command 50037 carries no payload: fromStream reads no bytes and toStream yields a zero-length
 * array, so only getId and getName set it apart from the other empty commands.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpEgameError implements ICommand {

    /**
     * Leaving this empty leaves the stream position where it was for the next read.
     */
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50037;
    }

    @Override
    public String getName() {

        return "SpEgameError";
    }

    @Override
    public String toString() {
        String str = "";
        return str;
    }
}
