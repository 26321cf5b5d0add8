/*
 * Skips the squeeze countdown under id 0xafe5 and carries no payload. fromStream consumes nothing,
 * toStream returns a zero-length array and toString an empty string, so the id is the entire
 * signal.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 跳过挤牌倒计时
 */
public class CMDHsSkipSqueezeCountDown implements ICommand {
    @Override
    public int getId() { return 0xafe5; }
    @Override
    public String getName() { return "HsSkipSqueezeCountDown"; }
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
