/*
 * Represents a command with no body. It has no fields, fromStream reads nothing, toStream returns
 * a zero-length array, and toString returns an empty string, so only getId and getName set it
 * apart.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpPlayerBeDisabled implements ICommand{
    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        return result;
    }

    @Override
    public int getId() {
        // With an empty body, this id and the name below are the only values the class exposes.
        return 50067;
    }

    @Override
    public String getName(){ return "SpPlayerBeDisabled"; }
}
