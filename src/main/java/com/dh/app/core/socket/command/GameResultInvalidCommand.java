/*
 * Carries a game id, a plus flag and an amount for command id 50005. They are read and written as
 * long, unsigned byte and long in one fixed order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GameResultInvalidCommand implements SocketCommand {
    // 比赛编号
    public long gameId;
    // 增减标记
    public int plusFlag;
    // 金额
    public long amount;

    @Override
    public int getId() {
        return 50005;
    }

    @Override
    public String getName() {
        return "SpGameResultInvalid";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.gameId = reader.readLong();
        // The flag is read as an unsigned byte, so it arrives in 0 to 255. toStream writes it back
        // with writeByte, so callers should keep it in that range for a round trip to return the
        // same value.
        this.plusFlag = reader.readUnsignedByte();
        this.amount = reader.readLong();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeLong(this.gameId);
        writer.writeByte(this.plusFlag);
        // The amount follows the one-byte flag directly; moving either write shifts every later
        // byte for the reader.
        writer.writeLong(this.amount);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "GameID(Q)=" + this.gameId + " ";
        str += "PlusFlag(B)=" + this.plusFlag + " ";
        str += "Amount(Q)=" + this.amount + " ";
        return str;
    }
}
