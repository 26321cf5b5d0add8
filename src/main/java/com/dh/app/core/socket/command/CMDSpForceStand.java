/*
 * Command 50044 has an empty body: fromStream reads nothing, toStream returns a zero-length array
 * and toString returns an empty string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpForceStand implements ICommand {

    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        // No field is written, so the returned array carries no payload.
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50044;
    }

    @Override
    public String getName() {

        return "SpForceStand";
    }

    @Override
    public String toString() {
        String str = "";
        return str;
    }
}
