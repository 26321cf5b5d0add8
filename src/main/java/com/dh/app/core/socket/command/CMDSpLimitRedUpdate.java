/*
 * Holds a list of CMDBetRuleByGameType entries for command 50018, sent as a one-byte count
 * followed by each rule's bytes back to back. fromStream and toStream mirror each other, so a list
 * that is read in and written out keeps the same framing.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpLimitRedUpdate implements ICommand {
    public ArrayList<CMDBetRuleByGameType> BetRuleByGameType;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        int arraySize0 = stream.readUnsignedByte();
        // A fresh list replaces any earlier one, so calling fromStream twice does not append to
        // the old rules.
        this.BetRuleByGameType = new ArrayList<>();

        for (int i = 0; i < arraySize0; i++) {

            this.BetRuleByGameType.add(new CMDBetRuleByGameType());
            this.BetRuleByGameType.get(i).fromStream(stream);
        }
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        // The size goes out as one byte, so for three rules the payload starts with the byte 3.
        // Only lists of at most 255 rules keep their count.
        dostream.writeByte(this.BetRuleByGameType.size());

        for (int i = 0; i < this.BetRuleByGameType.size(); i++) {

            byte[] datas = this.BetRuleByGameType.get(i).toStream();
            dostream.write(datas, 0, datas.length);
        }
        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50018;
    }

    @Override
    public String getName() {
        return "SpLimitRedUpdate";
    }

    @Override
    public String toString() {
        String str = "";
        str += "BetRuleByGameType_Size(B)=" + this.BetRuleByGameType.size() + " ";
        str += "BetRuleByGameType(CMDBetRuleByGameType)=[" + StringUtils.Join(this.BetRuleByGameType, ", ") + "] ";
        return str;
    }
}
