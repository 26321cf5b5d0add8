/*
 * Decodes and encodes a fantan message as a base information block, a counted list of earlier
 * results, a 16-bit state and the current result. The read order in fromStream and the write order
 * in toStream are the same, which lets a serialized message be read back unchanged.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitFantan implements ICommand {
    public CMDBaseInformation Information;
    public ArrayList<CMDFantan> OldResult;
    public int CurrentState;

    public CMDFantan CurrentResult;

    /**
     * The reads share one stream, so each field begins exactly where the previous one ended;
     * reordering breaks every later field.
     */
    public void fromStream(DhDataInputStream buff) throws IOException {

        Information = new CMDBaseInformation();
        Information.fromStream(buff);
        int OldResult_size;
        // The count occupies one unsigned byte, 0..255; a count of 0 skips the loop.
        OldResult_size = buff.readUnsignedByte();
        OldResult = new ArrayList<>();
        for (int i = 0; i < OldResult_size; i++) {
            OldResult.add(new CMDFantan());
            OldResult.get(i).fromStream(buff);
        }
        CurrentState = buff.readUnsignedShort();
        // The same record type serves the current result and each earlier result.
        CurrentResult = new CMDFantan();
        CurrentResult.fromStream(buff);
    }


    /**
     * Fails with a NullPointerException if any field is unset; fields go out in the order
     * fromStream reads them.
     */
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DhDataOutputStream dataOutput = new DhDataOutputStream(buff);
        byte[] arrayOfByte;
        arrayOfByte = Information.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        // One byte holds the size, so the list is limited to 255 records for the reader to agree.
        dataOutput.writeByte(OldResult.size());
        for (CMDFantan obj : OldResult) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }

        dataOutput.writeShort(CurrentState);
        arrayOfByte = CurrentResult.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        return buff.toByteArray();
    }

    /**
     * Requires OldResult; tag B marks one byte and W two bytes.
     */
    public String toString() {
        String buff = "";
        buff += "Information(CMDBaseInformation)=" + Information + " ";
        buff += "OldResult_size(B)=" + OldResult.size() + " ";
        buff += "OldResult(CMDFantan)=" + "[" + StringUtils.Join(OldResult, ", ") + "] ";
        buff += "CurrentState(W)=" + CurrentState + " ";
        buff += "CurrentResult(CMDFantan)=" + CurrentResult + " ";
        return buff;
    }

    public int getId() {
        return 30504;
    }

    @Override
    public String getName() {
        return "ScInitFantan";
    }
}
