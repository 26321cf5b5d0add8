/*
 * Signals a new round under id 0xafcb and carries no payload. fromStream consumes nothing from the
 * stream, toStream returns a zero-length array and toString gives an empty string, so only the id
 * and the name set this command apart.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 游戏进入新的一局
 */
public class CMDHsNewGame implements ICommand {
    @Override
    public int getId() { return 0xafcb; }
    @Override
    public String getName() { return "HsNewGame"; }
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
