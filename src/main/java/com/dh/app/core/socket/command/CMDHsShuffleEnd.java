/*
 * Marks the end of shuffling under id 0xafce, paired by name with CMDHsShuffle. It has no fields:
 * fromStream reads nothing, toStream emits zero bytes and toString returns an empty string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 洗牌结束
 */
public class CMDHsShuffleEnd implements ICommand {
    @Override
    public int getId() { return 0xafce; }
    @Override
    public String getName() { return "HsShuffleEnd"; }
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
