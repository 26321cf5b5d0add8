/*
 * Carries message 50010, a list of CMDBetLog records preceded by their count as an int. fromStream
 * reads the count, then creates and fills one record per slot from the shared stream. toStream
 * writes the list size followed by each record's own bytes. toString prints the size and then the
 * records joined with commas.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

//玩家下注--下注记录查询结果
public class CMDSpBetLogQuery implements ICommand {
    public ArrayList<CMDBetLog> Bet;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // The count is a full int (tag D), unlike the one-byte count in message 50003, and a count
        // of zero or below leaves the list empty because the loop body never runs.
        int Bet_size = dhDataInputStream.readInt();
        Bet = new ArrayList<CMDBetLog>();

        for (int i = 0; i < Bet_size; i++) {
            Bet.add(new CMDBetLog());
            // Each record reads straight after the previous one, since records carry no separators
            // between them.
            Bet.get(i).fromStream(dhDataInputStream);
        }
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        // Bet must be non-null here and in toString, since both call Bet.size().
        dhDataOutputStream.writeInt(Bet.size());
        for (CMDBetLog tmp : Bet) {
            byte[] tmp1 = tmp.toStream();
            dhDataOutputStream.write(tmp1, 0, tmp1.length);
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Bet_size(D)=").append(Bet.size()).append(" ");
        stringBuilder.append("Bet(CMDBetLog)=[").append(StringUtils.Join(Bet, ", ")).append("] ");
        return stringBuilder.toString();
    }

    @Override
    public int getId() {
        return 50010;
    }

    @Override
    public String getName() {
        return "SpBetLogQuery";
    }
}
