/*
 * Command 50026 has no payload: fromStream consumes nothing from the stream and toStream returns
 * an empty byte array, so the id alone carries the meaning.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpDuplicateLogin implements ICommand {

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
        return 50026;
    }

    @Override
    public String getName() {

        return "SpDuplicateLogin";
    }

    @Override
    public String toString() {
        // With no fields to list, the text form is an empty string.
        String str = "";
        return str;
    }
}
