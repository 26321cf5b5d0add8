/*
 * Starts the shuffle animation period under id 0xafcd and holds no data. fromStream skips no
 * bytes, toStream returns an empty array and toString an empty string, so the command is defined
 * by its id.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 进入洗牌动画时间
 */
public class CMDHsShuffle implements ICommand {
    @Override
    public int getId() { return 0xafcd; }
    @Override
    public String getName() { return "HsShuffle"; }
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
