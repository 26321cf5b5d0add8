/*
 * Decodes and encodes a money-wheel message as a base information block, a count-prefixed list of
 * earlier results, a 16-bit state and the current result. fromStream and toStream handle the four
 * fields in one fixed order so that written bytes read back the same.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitMoneywheel implements ICommand {
    public CMDBaseInformation Information;
    public ArrayList<CMDMoneywheel> OldResult;

    public int CurrentState;
    public CMDMoneywheel CurrentResult;

    /**
     * Every nested reader continues from the shared stream position; changing the order shifts the
     * remaining fields.
     */
    public void fromStream(DhDataInputStream buff) throws IOException {

        Information = new CMDBaseInformation();
        Information.fromStream(buff);
        int OldResult_size;
        // One unsigned byte gives the number of earlier results, 0..255; 0 leaves the list empty.
        OldResult_size = buff.readUnsignedByte();
        OldResult = new ArrayList<>();
        for (int i = 0; i < OldResult_size; i++) {
            OldResult.add(new CMDMoneywheel());
            OldResult.get(i).fromStream(buff);
        }
        CurrentState = buff.readUnsignedShort();
        // The current result is read with the same record type as each list element.
        CurrentResult = new CMDMoneywheel();
        CurrentResult.fromStream(buff);
    }


    /**
     * All fields must be set first; the write order is the mirror of fromStream.
     */
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DhDataOutputStream dataOutput = new DhDataOutputStream(buff);
        byte[] arrayOfByte;
        arrayOfByte = Information.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        // The size is written as one byte, so no more than 255 records can be sent; 4 entries give
        // the byte 4 and then four records.
        dataOutput.writeByte(OldResult.size());
        for (CMDMoneywheel obj : OldResult) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }

        dataOutput.writeShort(CurrentState);
        arrayOfByte = CurrentResult.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        return buff.toByteArray();
    }

    /**
     * OldResult must be non-null; the tags B and W give one-byte and two-byte widths.
     */
    public String toString() {
        String buff = "";
        buff += "Information(CMDBaseInformation)=" + Information + " ";
        buff += "OldResult_size(B)=" + OldResult.size() + " ";
        buff += "OldResult(CMDMoneywheel)=" + "[" + StringUtils.Join(OldResult, ", ") + "] ";
        buff += "CurrentState(W)=" + CurrentState + " ";
        buff += "CurrentResult(CMDMoneywheel)=" + CurrentResult + " ";
        return buff;
    }

    public int getId() {
        return 30509;
    }

    @Override
    public String getName() {
        return "ScInitMoneywheel";
    }
}
