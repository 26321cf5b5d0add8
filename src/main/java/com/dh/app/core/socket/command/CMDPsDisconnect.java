/*
 * Carries no fields: reading consumes no bytes and writing yields a zero-length array. Only getId
 * and getName set it apart from other empty commands such as CMDPsChatroomAuth.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsDisconnect implements ICommand{
    public CMDPsDisconnect(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {

    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        return byteOS.toByteArray();
    }

    /**
     * Returns an empty string because there are no fields to print.
     */
    public String toString(){
        String result = "";
        return result;
    }

    public int getId() {
        return 55031;
    }

    public String getName(){
        return "PsDisconnect";
    }
}
