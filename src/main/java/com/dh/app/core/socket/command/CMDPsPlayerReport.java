/*
 * Carries two strings, FromDate and ToDate, and a long GameCategory, decoded and encoded in that
 * same order. The dates travel as plain strings, so this class does no parsing or range checks on
 * them; their format is whatever the sender put in.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsPlayerReport implements ICommand {
    public String FromDate;
    public String ToDate;
    public long GameCategory;

    public CMDPsPlayerReport() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        FromDate = stream.readString();
        ToDate = stream.readString();
        // The long comes after both strings, so a reader that misjudges a string's length will
        // read GameCategory from the wrong bytes.
        GameCategory = stream.readLong();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeString(FromDate);
        dos.writeString(ToDate);
        dos.writeLong(GameCategory);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        cmdString += "FromDate(S)=" + FromDate + " ";
        cmdString += "ToDate(S)=" + ToDate + " ";
        cmdString += "GameCategory(Q)=" + GameCategory + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55012;
    }

    @Override
    public String getName() {
        return "PsPlayerReport";
    }
}
