/*
 * Has no payload: fromStream consumes nothing, toStream returns an empty byte array and toString
 * returns an empty string. Only getId and getName set this command apart from others.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsChatroomAuth implements ICommand{
    public CMDPsChatroomAuth(){

    }
    public void fromStream(DhDataInputStream s) throws IOException {

    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        return byteOS.toByteArray();
    }

    public String toString(){
        String result = "";
        return result;
    }

    /**
     * The identifier is the only thing that tells this command apart from other commands with no
     * fields.
     */
    public int getId() {
        return 55061;
    }

    public String getName(){
        return "PsChatroomAuth";
    }
}
