/*
 * Carries an int BetSource followed by a string UnknownData, read and written in that order
 * through the stream's own readString and writeString.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsMinigameAction implements ICommand {
    public int BetSource;
    public String UnknownData;

    public CMDPsMinigameAction() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        BetSource = stream.readInt();
        // The string's layout on the wire is whatever DhDataInputStream.readString uses; toStream
        // writes it with the matching writeString so the two stay symmetric.
        UnknownData = stream.readString();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeInt(BetSource);
        dos.writeString(UnknownData);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        // A null field prints as the text null here, through Java string concatenation.
        cmdString += "BetSource(D)=" + BetSource + " ";
        cmdString += "UnknownData(S)=" + UnknownData + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55032;
    }

    @Override
    public String getName() {
        return "PsMinigameAction";
    }
}
