/*
 * Carries a list of CMDHostWithSetting entries for command 50012. It is framed as a one-byte count
 * followed by each entry's bytes, with no separator or per-entry length.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpHostList implements ICommand {
    public ArrayList<CMDHostWithSetting> Host;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        int arraySize0 = stream.readUnsignedByte();
        this.Host = new ArrayList<>();

        for (int i = 0; i < arraySize0; i++) {

            this.Host.add(new CMDHostWithSetting());
            // Each entry reads straight from the shared stream, so if one entry reads too few or
            // too many bytes, every later entry is misaligned.
            this.Host.get(i).fromStream(stream);
        }
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        // For example, two hosts go out as the byte 2, then the first host's bytes, then the
        // second's. A list longer than 255 cannot be described by this one-byte count.
        dostream.writeByte(this.Host.size());

        for (int i = 0; i < this.Host.size(); i++) {

            byte[] datas = this.Host.get(i).toStream();
            dostream.write(datas, 0, datas.length);
        }
        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50012;
    }

    @Override
    public String getName() {
        return "SpHostList";
    }

    @Override
    public String toString() {
        String str = "";
        str += "Host_size(B)=" + this.Host.size() + " ";
        str += "Host(CMDHostWithSetting)=[" + StringUtils.Join(this.Host, ", ") + "] ";
        return str;
    }
}
