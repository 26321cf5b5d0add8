/*
 * Carries message 50003: a GameID as a long, a Reason as one unsigned byte, then a list of
 * CMDConfirmedBet records preceded by their count. fromStream reads those parts in that order and
 * builds a fresh record per slot. toStream writes them back the same way. toString shows the count
 * tagged B, followed by the records joined with commas.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

//玩家下注返回结果
public class CMDSpBetResult implements ICommand {
    public long GameID;
    public int Reason;
    public ArrayList<CMDConfirmedBet> Bet;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        GameID = dhDataInputStream.readLong();
			Reason = dhDataInputStream.readUnsignedByte();
        // The list count is read as a single unsigned byte (tag B), narrower than the int count
        // used in message 50010. A count of 0 leaves Bet empty and reads no records.
        int Bet_size = dhDataInputStream.readUnsignedByte();
        Bet = new ArrayList<CMDConfirmedBet>();

        for (int i = 0; i < Bet_size; i++) {
            Bet.add(new CMDConfirmedBet());
            Bet.get(i).fromStream(dhDataInputStream);
        }
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeLong(GameID);
        dhDataOutputStream.writeByte(Reason);
        // Bet.size() is handed to writeByte, so the list written has to fit the one-byte count
        // that fromStream reads back.
        dhDataOutputStream.writeByte(Bet.size());
        for (CMDConfirmedBet tmp : Bet) {
            byte[] tmp1 = tmp.toStream();
            // Records follow the count with no separator, each taking exactly the bytes its own
            // toStream produced.
            dhDataOutputStream.write(tmp1, 0, tmp1.length);
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GameID(Q)=").append(GameID).append(" ");
        stringBuilder.append("Reason(B)=").append(Reason).append(" ");
        stringBuilder.append("Bet_size(B)=").append(Bet.size()).append(" ");
        stringBuilder.append("Bet(CMDConfirmedBet)=[").append(StringUtils.Join(Bet, ", ")).append("] ");
        return stringBuilder.toString();
    }

    @Override
    public int getId() {
        return 50003;
    }

    @Override
    public String getName() {
        return "SpBetResult";
    }
}
