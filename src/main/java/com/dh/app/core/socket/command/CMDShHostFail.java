/*
 * Represents message 40001, which has no body: fromStream reads no bytes and toStream returns an
 * empty array.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//桌台失败
public class CMDShHostFail implements ICommand {
    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);

        // Nothing is written to the stream wrapper, so the returned array has length zero and
        // toString returns an empty string to match.
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public int getId() {
        return 40001;
    }

    @Override
    public String getName() {
        return "ShHostFail";
    }
}
