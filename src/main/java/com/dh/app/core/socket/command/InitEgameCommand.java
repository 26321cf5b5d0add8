/*
 * Carries the player id, bet id, jackpot, and a set of strings and flags for command 50027. A
 * nested Jackpot is read and written in place between the ids and the strings. fromStream and
 * toStream follow one shared field order, and toString prints the fields in that order for
 * logging.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class InitEgameCommand implements SocketCommand {
    // 玩家编号
    public long playerId;
    // 下注编号
    public long betId;
    // 奖池
    public Jackpot jackpot;
    // 未知
    public String unknownData;
    // 没有机会的奖池
    public int noChanceJackpot;
    // 大厅代码
    public String lobbyCode;
    // 重连密钥
    public String reconnectKey;

    @Override
    public int getId() {
        return 50027;
    }

    @Override
    public String getName() {
        return "SpInitEgame";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.playerId = reader.readLong();
        this.betId = reader.readLong();
        // The jackpot has no length prefix: it reads exactly its own fields from the shared
        // reader, and unknownData begins right after whatever Jackpot consumed.
        this.jackpot = new Jackpot();
        this.jackpot.fromStream(reader);
        this.unknownData = reader.readString();
        // An unsigned byte, so values run from 0 to 255; it sits between two strings, so its
        // position must stay fixed on both sides.
        this.noChanceJackpot = reader.readUnsignedByte();
        this.lobbyCode = reader.readString();
        this.reconnectKey = reader.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeLong(this.playerId);
        writer.writeLong(this.betId);
        // jackpot must be non-null. Its bytes are copied inline with no length, matching how
        // fromStream lets Jackpot read itself.
        byte[] buf = this.jackpot.toStream();
        writer.writeBytes(buf, 0, buf.length);
        writer.writeString(this.unknownData);
        writer.writeByte(this.noChanceJackpot);
        writer.writeString(this.lobbyCode);
        writer.writeString(this.reconnectKey);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "PlayerID(Q)=" + this.playerId + " ";
        str += "BetID(Q)=" + this.betId + " ";
        // The jackpot is printed through its own toString; the letter labels follow the read used,
        // with S for readString and B for readUnsignedByte.
        str += "Jackpot(CMDJackpot)=" + this.jackpot + " ";
        str += "UnknownData(S)=" + this.unknownData + " ";
        str += "NoChanceJackpot(B)=" + this.noChanceJackpot + " ";
        str += "LobbyCode(S)=" + this.lobbyCode + " ";
        str += "ReconnectKey(S)=" + this.reconnectKey + " ";
        return str;
    }
}
