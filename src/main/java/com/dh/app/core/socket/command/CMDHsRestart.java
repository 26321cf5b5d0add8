/*
 * Marks a game restart under id 0xafe0 and has no fields. fromStream reads no bytes, toStream
 * yields an empty array and toString an empty string, so the id alone carries the meaning.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 游戏重开
 */
public class CMDHsRestart implements ICommand {
    @Override
    public int getId() { return 0xafe0; }
    @Override
    public String getName() { return "HsRestart"; }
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
