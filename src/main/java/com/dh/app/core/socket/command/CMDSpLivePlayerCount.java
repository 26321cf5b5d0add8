/*
 * Carries one int player count for command 50086. fromStream reads it with readInt and toStream
 * writes it with writeInt, so unlike the unsigned short fields in the sibling commands, the value
 * is not narrowed.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpLivePlayerCount implements ICommand {
    public int PlayerCount;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        // Only this one field is read, so the body is a single int and nothing else.
        this.PlayerCount = stream.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeInt(this.PlayerCount);

        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50086;
    }

    @Override
    public String getName() {
        return "SpLivePlayerCount";
    }

    @Override
    public String toString() {
        String str = "";
        str += "PlayerCount(D)=" + this.PlayerCount + " ";
        return str;
    }
}
