/*
 * Carries a single string, Pattern, read and written with the stream's string methods, so the
 * encoded body is just that one string.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsPlayerPattern implements ICommand {
    public String Pattern;

    public CMDPsPlayerPattern() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {

        // Pattern is replaced on every decode; toString prints null if neither decoding nor a
        // caller has set it.
        Pattern = stream.readString();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeString(Pattern);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        cmdString += "Pattern[50](C)=" + Pattern + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55067;
    }

    @Override
    public String getName() {
        return "PsPlayerPattern";
    }
}
