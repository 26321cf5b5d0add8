/*
 * Defines a command with no fields: it reads no bytes when decoded and produces an empty array
 * when encoded, leaving only id 55069 and its name.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsRequestVideoToken implements ICommand {

    public CMDPsRequestVideoToken() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {

    }

    @Override
    public byte[] toStream()
            throws IOException {
        // Nothing is written, so the returned array is always of length zero.
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        return bao.toByteArray();
    }

    @Override
    public int getId() {
        return 55069;
    }

    @Override
    public String getName() {
        return "PsRequestVideoToken";
    }

    @Override
    public String toString() {
        return "";
    }
}
