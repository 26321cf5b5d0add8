/*
 * Encodes the initial bets of one game for command 50013: a game id, a one-byte count, then each
 * InitBet's own bytes. fromStream and toStream walk this layout in the same order, and each
 * InitBet reads and writes its own fields from the shared stream.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class InitBetCommand implements SocketCommand {
    // 比赛编号
    public long gameId;
    // 初始投注列表
    public ArrayList<InitBet> bets;

    @Override
    public int getId() {
        return 50013;
    }

    @Override
    public String getName() {
        return "SpInitBet";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.gameId = reader.readLong();
        // The count comes after the game id, not before. It is an unsigned byte, so 0 to 255 bets,
        // and 0 gives an empty list.
        int betSize = reader.readUnsignedByte();
        this.bets = new ArrayList<InitBet>();
        for (int i = 0 ; i < betSize; ++i) {
            this.bets.add(new InitBet());
            this.bets.get(i).fromStream(reader);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeLong(this.gameId);
        // bets must be non-null here. Its size has to fit one unsigned byte so that fromStream
        // reads back the same count.
        writer.writeByte(this.bets.size());
        for (InitBet bet : bets) {
            byte[] buf = bet.toStream();
            writer.writeBytes(buf, 0, buf.length);
        }
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "GameID(Q)=" + this.gameId + " ";
        str += "Bet_size(B)=" + this.bets.size() + " ";
        str += "Bet(CMDInitBet)=[" + ListJoiner.join(this.bets, ", ") + "] ";
        return str;
    }
}
