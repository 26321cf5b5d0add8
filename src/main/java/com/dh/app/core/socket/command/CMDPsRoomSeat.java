/*
 * Carries IsMultiBet, HostID and Seat in that order: the first as a byte and the other two as
 * shorts, decoded with the unsigned readers and kept in ints.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsRoomSeat implements ICommand {
    public int IsMultiBet;
    public int HostID;
    public int Seat;

    public CMDPsRoomSeat() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        // IsMultiBet is read as a number rather than a boolean, so any value readUnsignedByte
        // returns, not just 0 or 1, is kept as is.
        IsMultiBet = stream.readUnsignedByte();
        HostID = stream.readUnsignedShort();
        Seat = stream.readUnsignedShort();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        // Field order here must match fromStream exactly, since nothing in the body marks where
        // one value ends.
        dos.writeByte(IsMultiBet);
        dos.writeShort(HostID);
        dos.writeShort(Seat);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        cmdString += "IsMultiBet(B)=" + IsMultiBet + " ";
        cmdString += "HostID(W)=" + HostID + " ";
        cmdString += "Seat(W)=" + Seat + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55023;
    }

    @Override
    public String getName() {
        return "PsRoomSeat";
    }
}
