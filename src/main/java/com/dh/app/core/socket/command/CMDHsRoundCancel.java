/*
 * Cancels the current round under id 0xafdd and carries nothing else. fromStream consumes no
 * input, toStream produces a zero-length array and toString an empty string, so handling depends
 * only on the id.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 本局取消
 */
public class CMDHsRoundCancel implements ICommand {
    @Override
    public int getId() { return 0xafdd; }
    @Override
    public String getName() { return "HsRoundCancel"; }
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
