/*
 * Decodes and encodes one message as a fixed run of fields: a base information block, a counted
 * list of earlier baccarat results, a 16-bit state, the live result and a good-road block.
 * fromStream and toStream walk these fields in the same order over one stream, so bytes written by
 * one can be read back by the other.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitBaccarat implements ICommand {
    public CMDBaseInformation Information;
    public ArrayList<CMDBaccarat> OldResult;
    public int CurrentState;
    public CMDLiveBaccaratData CurrentResult;
    public CMDSpBaccaratGoodRoad GoodRoad;

    /**
     * Each nested fromStream consumes its own bytes from buff, so every field starts where the
     * previous one stopped; reordering these reads would shift every later field.
     */
    public void fromStream(DhDataInputStream buff) throws IOException {

        Information = new CMDBaseInformation();
        Information.fromStream(buff);
        int OldResult_size;
        // The count is one unsigned byte, so at most 255 earlier results fit; a count of 0 leaves
        // OldResult empty and reading moves straight on to CurrentState.
        OldResult_size = buff.readUnsignedByte();
        OldResult = new ArrayList<>();
        for (int i = 0; i < OldResult_size; i++) {
            OldResult.add(new CMDBaccarat());
            // The record was appended just above, so index i is the new element and it is filled
            // in place.
            OldResult.get(i).fromStream(buff);
        }
        CurrentState = buff.readUnsignedShort();
        CurrentResult = new CMDLiveBaccaratData();
        CurrentResult.fromStream(buff);
        GoodRoad = new CMDSpBaccaratGoodRoad();
        GoodRoad.fromStream(buff);
    }


    /**
     * Every field must be set before this is called, or a NullPointerException follows.
     */
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DhDataOutputStream dataOutput = new DhDataOutputStream(buff);
        byte[] arrayOfByte;
        arrayOfByte = Information.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        // The count is written as a single byte to match the unsigned byte fromStream reads, so
        // the list must hold at most 255 entries; with 3 entries this writes the byte 3 followed
        // by three serialized records.
        dataOutput.writeByte(OldResult.size());
        for (CMDBaccarat obj : OldResult) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }

        // Two bytes, the counterpart of readUnsignedShort, so CurrentState stays within 0..65535.
        dataOutput.writeShort(CurrentState);
        arrayOfByte = CurrentResult.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        arrayOfByte = GoodRoad.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        return buff.toByteArray();
    }

    /**
     * OldResult is used directly, so fromStream or manual set-up must come first; the tags in
     * parentheses follow the wire widths, B for one byte and W for two.
     */
    public String toString() {
        String buff = "";
        buff += "Information(CMDBaseInformation)=" + Information + " ";
        buff += "OldResult_size(B)=" + OldResult.size() + " ";
        buff += "OldResult(CMDBaccarat)=" + "[" + StringUtils.Join(OldResult, ", ") + "] ";
        buff += "CurrentState(W)=" + CurrentState + " ";
        buff += "CurrentResult(CMDLiveBaccaratData)=" + CurrentResult + " ";
        buff += "GoodRoad(CMDSpBaccaratGoodRoad)=" + GoodRoad + " ";
        return buff;
    }

    public int getId() {
        return 30501;
    }

    public String getName() {
        return "ScInitBaccarat";
    }
}
