/*
 * Decodes and encodes a roulette message: a base information block, a counted list of earlier
 * results, a 16-bit state and the current result. fromStream and toStream share one field order,
 * so written output can be read back the same.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitRoulette implements ICommand {
    public CMDBaseInformation Information;
    public ArrayList<CMDRoulette> OldResult;
    public int CurrentState;
    public CMDRoulette CurrentResult;

    /**
     * All reads share one stream, so each field starts where the previous one stopped and the
     * order must not change.
     */
    public void fromStream(DhDataInputStream buff) throws IOException {

        Information = new CMDBaseInformation();
        Information.fromStream(buff);
        int OldResult_size;
        // The count is one unsigned byte, 0..255; with 0 nothing is read for the list.
        OldResult_size = buff.readUnsignedByte();
        OldResult = new ArrayList<>();
        for (int i = 0; i < OldResult_size; i++) {
            OldResult.add(new CMDRoulette());
            OldResult.get(i).fromStream(buff);
        }
        CurrentState = buff.readUnsignedShort();
        // The current result has the same record layout as each earlier result.
        CurrentResult = new CMDRoulette();
        CurrentResult.fromStream(buff);
    }


    /**
     * Every field must be set; fields are written in the order fromStream reads them.
     */
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DhDataOutputStream dataOutput = new DhDataOutputStream(buff);
        byte[] arrayOfByte;
        arrayOfByte = Information.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        // One byte for the size, so the list must stay within 255 records for the reader to agree.
        dataOutput.writeByte(OldResult.size());
        for (CMDRoulette obj : OldResult) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }

        dataOutput.writeShort(CurrentState);
        arrayOfByte = CurrentResult.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        return buff.toByteArray();
    }

    /**
     * Requires OldResult; the tags B and W give one-byte and two-byte wire widths.
     */
    public String toString() {
        String buff = "";
        buff += "Information(CMDBaseInformation)=" + Information + " ";
        buff += "OldResult_size(B)=" + OldResult.size() + " ";
        buff += "OldResult(CMDRoulette)=" + "[" + StringUtils.Join(OldResult, ", ") + "] ";
        buff += "CurrentState(W)=" + CurrentState + " ";
        buff += "CurrentResult(CMDRoulette)=" + CurrentResult + " ";
        return buff;
    }

    public int getId() {
        return 30505;
    }

    @Override
    public String getName() {
        return "ScInitRoulette";
    }
}
