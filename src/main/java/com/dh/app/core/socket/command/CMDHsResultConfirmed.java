/*
 * Confirms the drawn result under id 0xafcf with an empty payload. fromStream leaves the stream
 * untouched, toStream returns zero bytes and toString returns an empty string, so receivers act on
 * the id and name only.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 对开牌结果进行确认 
 */
public class CMDHsResultConfirmed implements ICommand {
    @Override
    public int getId() { return 0xafcf; }
    @Override
    public String getName() { return "HsResultConfirmed"; }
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
