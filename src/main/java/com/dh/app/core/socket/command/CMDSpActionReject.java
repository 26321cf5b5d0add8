/*
 * Represents message 50089 with no payload: fromStream reads nothing, toStream returns an empty
 * array and toString returns an empty string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//拒绝当前动作
public class CMDSpActionReject implements ICommand {
    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);

        // No field is written, so the array has length zero, just as in the empty message 40001.
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public int getId() {
        return 50089;
    }

    @Override
    public String getName() {
        return "SpActionReject";
    }
}
