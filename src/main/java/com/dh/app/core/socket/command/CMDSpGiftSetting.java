/*
 * Holds a list of CMDGift entries for command 50094. The payload is a one-byte count followed by
 * each gift's own bytes back to back. fromStream rebuilds the list by reading that many gifts in
 * turn, and toStream writes the count and then appends each gift's toStream output.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpGiftSetting implements ICommand {
    public ArrayList<CMDGift> Gift;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        // The count is a single unsigned byte, so the list holds 0 to 255 gifts, and with a count
        // of 0 the list is left empty.
        int arraySize0 = stream.readUnsignedByte();
        this.Gift = new ArrayList<>();

        for (int i = 0; i < arraySize0; i++) {

            this.Gift.add(new CMDGift());
            this.Gift.get(i).fromStream(stream);
        }
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeByte(this.Gift.size());

        for (int i = 0; i < this.Gift.size(); i++) {

            byte[] datas = this.Gift.get(i).toStream();
            dostream.write(datas, 0, datas.length);
        }
        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50094;
    }

    @Override
    public String getName() {
        return "SpGiftSetting";
    }

    @Override
    public String toString() {
        String str = "";
        str += "Gift_size(B)=" + this.Gift.size() + " ";
        str += "Gift(CMDGift)=[" + StringUtils.Join(this.Gift, ", ") + "] ";
        return str;
    }
}
