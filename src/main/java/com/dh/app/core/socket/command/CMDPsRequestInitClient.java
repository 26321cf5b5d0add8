/*
 * Encodes a list of Integer host ids as a one-byte count followed by each id written with
 * writeShort. fromStream builds a fresh list by reading the count with readUnsignedByte and then
 * that many values with readUnsignedShort. Host must be non-null before toStream or toString.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDPsRequestInitClient implements ICommand {
    public ArrayList<Integer> Host;

    public CMDPsRequestInitClient() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        int i, Host_count;

        // The count is an unsigned byte, so at most 255 hosts round-trip; a zero count gives an
        // empty list, not null.
        Host_count = stream.readUnsignedByte();
        Host = new ArrayList<>();
        for (i = 0; i < Host_count; i++) {
            Integer HostChild;

            HostChild = stream.readUnsignedShort();
            Host.add(HostChild);
        }
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeByte(Host.size());
        for (Integer obj : Host) {
            // obj is auto-unboxed here, so a null entry in Host throws a NullPointerException.
            dos.writeShort(obj);
        }

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        cmdString += "Host_size(B)=" + Host.size() + " ";
        cmdString += "Host(W)=[" + StringUtils.Join(Host, ", ") + "] ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55010;
    }

    @Override
    public String getName() {
        return "PsRequestInitClient";
    }
}
