/*
 * Resets the round result under id 0xafd0 with no payload. fromStream reads nothing, toStream
 * returns an empty byte array and toString gives an empty string, so the id and name are the whole
 * message.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 对局结果重置
 */
public class CMDHsRoundReset implements ICommand {
    @Override
    public int getId() { return 0xafd0; }
    @Override
    public String getName() { return "HsRoundReset"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {}

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        return result;
    }
}
