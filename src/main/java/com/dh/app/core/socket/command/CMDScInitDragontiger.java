/*
 * Decodes and encodes a dragon-tiger message made of a base information block, a count-prefixed
 * list of earlier results, a 16-bit state and the current result. fromStream and toStream walk the
 * same four fields in the same order, so the bytes round-trip.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitDragontiger implements ICommand {
    public CMDBaseInformation Information;
    public ArrayList<CMDDragontiger> OldResult;
    public int CurrentState;
    public CMDDragontiger CurrentResult;

    /**
     * Each nested reader continues from the shared stream position, so these steps must stay in
     * this order.
     */
    public void fromStream(DhDataInputStream buff) throws IOException {

        Information = new CMDBaseInformation();
        Information.fromStream(buff);
        int OldResult_size;
        // One unsigned byte for the count gives 0..255 entries; 0 yields an empty list.
        OldResult_size = buff.readUnsignedByte();
        OldResult = new ArrayList<>();
        for (int i = 0; i < OldResult_size; i++) {
            OldResult.add(new CMDDragontiger());
            OldResult.get(i).fromStream(buff);
        }
        CurrentState = buff.readUnsignedShort();
        // CurrentResult shares the record layout of the OldResult elements.
        CurrentResult = new CMDDragontiger();
        CurrentResult.fromStream(buff);
    }


    /**
     * All fields must be set; the layout written here is the one fromStream expects.
     */
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DhDataOutputStream dataOutput = new DhDataOutputStream(buff);
        byte[] arrayOfByte;
        arrayOfByte = Information.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        // Written as one byte, so at most 255 results fit; for example 2 entries give the byte 2
        // and then two records.
        dataOutput.writeByte(OldResult.size());
        for (CMDDragontiger obj : OldResult) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }

        dataOutput.writeShort(CurrentState);
        arrayOfByte = CurrentResult.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        return buff.toByteArray();
    }

    /**
     * Needs OldResult set; B and W in the tags mean one and two bytes on the wire.
     */
    public String toString() {
        String buff = "";
        buff += "Information(CMDBaseInformation)=" + Information + " ";
        buff += "OldResult_size(B)=" + OldResult.size() + " ";
        buff += "OldResult(CMDDragontiger)=" + "[" + StringUtils.Join(OldResult, ", ") + "] ";
        buff += "CurrentState(W)=" + CurrentState + " ";
        buff += "CurrentResult(CMDDragontiger)=" + CurrentResult + " ";
        return buff;
    }

    public int getId() {
        return 30502;
    }

    @Override
    public String getName() {
        return "ScInitDragontiger";
    }
}
