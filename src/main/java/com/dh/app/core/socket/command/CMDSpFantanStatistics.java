/*
 * Carries a host id followed by a nested CMDFantanStatistics block. The nested object reads from
 * and writes to the same byte sequence, so the statistics bytes sit right after the two-byte host
 * id with no length prefix.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpFantanStatistics implements ICommand {
    public int HostID;
    public CMDFantanStatistics Statistics;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        this.HostID = stream.readUnsignedShort();
        // The nested object reads on from the same stream, so it must consume exactly its own
        // bytes for any later reader to stay aligned.
        this.Statistics = new CMDFantanStatistics();
        this.Statistics.fromStream(stream);
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeShort(this.HostID);

        byte[] datas = this.Statistics.toStream();
        dostream.write(datas, 0, datas.length);

        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50053;
    }

    @Override
    public String getName() {
        return "SpFantanStatistics";
    }

    @Override
    public String toString() {
        String str = "";
        str += "HostID(W)=" + this.HostID + " ";
        str += "Statistics(CMDFantanStatistics)=" + this.Statistics + " ";
        return str;
    }
}
