/*
 * Serializes GameID, Decision and BetSource in that fixed order; fromStream and toStream must keep
 * the same order and read/write methods, since the command writes nothing between the values to
 * mark which field is which.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDPsMakeDecision implements ICommand {
    public long GameID;
    public int Decision;
    public int BetSource;

    public CMDPsMakeDecision() {

    }

    @Override
    public void fromStream(DhDataInputStream stream)
            throws IOException {
        GameID = stream.readLong();
        // Read as an unsigned byte, so Decision lands in 0 to 255 after decoding.
        Decision = stream.readUnsignedByte();
        BetSource = stream.readInt();
    }

    @Override
    public byte[] toStream()
            throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(bao);

        dos.writeLong(GameID);
        dos.writeByte(Decision);
        dos.writeInt(BetSource);

        return bao.toByteArray();
    }

    @Override
    public String toString() {
        String cmdString = "";
        // The letter in parentheses tags each field with the kind of read and write it uses: Q for
        // the long, B for the byte, D for the int.
        cmdString += "GameID(Q)=" + GameID + " ";
        cmdString += "Decision(B)=" + Decision + " ";
        cmdString += "BetSource(D)=" + BetSource + " ";
        return cmdString;
    }

    @Override
    public int getId() {
        return 55034;
    }

    @Override
    public String getName() {
        return "PsMakeDecision";
    }
}
