/*
 * Decodes and encodes a blackjack message: a 4-byte countdown delay, a countdown setting, a base
 * information block, a counted list of earlier results, a 16-bit state and the current result.
 * Both the earlier results and the current result use the same record type, each reading and
 * writing its own bytes. fromStream and toStream keep one field order, so output of one is input
 * to the other.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitBlackjack implements ICommand {
    public int CountDownDelay;
    public CMDBlackjackCountDown CountDownSetting;

    public CMDBaseInformation Information;
    public ArrayList<CMDBlackjack> OldResult;
    public int CurrentState;
    public CMDBlackjack CurrentResult;

    /**
     * Order matters: every read continues from where the previous one left the shared stream.
     */
    public void fromStream(DhDataInputStream buff) throws IOException {

        // Four bytes come first here; writeInt in toStream is its counterpart, and toString tags
        // it D.
        CountDownDelay = buff.readInt();
        CountDownSetting = new CMDBlackjackCountDown();
        CountDownSetting.fromStream(buff);
        Information = new CMDBaseInformation();
        Information.fromStream(buff);
        int OldResult_size;
        // The list length takes one unsigned byte, so it ranges 0..255; with 0, CurrentState
        // follows directly.
        OldResult_size = buff.readUnsignedByte();
        OldResult = new ArrayList<>();
        for (int i = 0; i < OldResult_size; i++) {
            OldResult.add(new CMDBlackjack());
            OldResult.get(i).fromStream(buff);
        }
        CurrentState = buff.readUnsignedShort();
        // The current result uses the same record layout as each element of OldResult.
        CurrentResult = new CMDBlackjack();
        CurrentResult.fromStream(buff);
    }


    /**
     * Requires every field to be set; the output is built in memory in the same order fromStream
     * reads.
     */
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DhDataOutputStream dataOutput = new DhDataOutputStream(buff);
        byte[] arrayOfByte;
        dataOutput.writeInt(CountDownDelay);
        arrayOfByte = CountDownSetting.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        arrayOfByte = Information.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        // Only one byte is written for the size, so the list must stay within 255 entries to match
        // the reader.
        dataOutput.writeByte(OldResult.size());
        for (CMDBlackjack obj : OldResult) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }

        dataOutput.writeShort(CurrentState);
        arrayOfByte = CurrentResult.toStream();
        dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        return buff.toByteArray();
    }

    /**
     * OldResult must be non-null; the tags D, B and W give the wire widths of 4, 1 and 2 bytes.
     */
    public String toString() {
        String buff = "";
        buff += "CountDownDelay(D)=" + CountDownDelay + " ";
        buff += "CountDownSetting(CMDBlackjackCountDown)=" + CountDownSetting + " ";
        buff += "Information(CMDBaseInformation)=" + Information + " ";
        buff += "OldResult_size(B)=" + OldResult.size() + " ";
        buff += "OldResult(CMDBlackjack)=" + "[" + StringUtils.Join(OldResult, ", ") + "] ";
        buff += "CurrentState(W)=" + CurrentState + " ";
        buff += "CurrentResult(CMDBlackjack)=" + CurrentResult + " ";
        return buff;
    }

    public int getId() {
        return 30507;
    }

    @Override
    public String getName() {
        return "ScInitBlackjack";
    }
}
