/*
 * Carries the result of a login for command 50001: player identity, currency data, two fixed
 * preference blocks, lobby and session strings, and a trailing username. fromStream reads a nested
 * list of Currency2 entries, prefixed by a one-byte count, in the middle of the payload, and
 * toStream writes every field in exactly the same order. Because nothing in the stream is tagged
 * or length-prefixed apart from that list, any change to one method's field order must be made in
 * the other as well.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class LoginCommand implements SocketCommand {
    // 玩家编号
    public long playerId;
    // 货币名称
    public String currencyName;
    // DuplicateLogin
    public int duplicateLogin;
    // 玩家偏好
    public byte[] playerPrefs;
    // 货币类型
    public long currencyType;
    // 货币列表
    public ArrayList<Currency2> currencyList;
    // NoChanceJackpot
    public int noChanceJackpot;
    // PlayerPrefs2
    public byte[] playerPrefs2;
    // 大厅代码
    public String lobbyCode;
    // 允许登录来源
    public long allowLoginSource;
    // 视频口令
    public String videoToken;
    // 重连密钥
    public String reconnectKey;
    // 最低代币
    public int minimumToken;
    // 比赛特点
    public long gameFeature;
    // 用户名称
    public String username;

    @Override
    public int getId() {
        return 50001;
    }

    @Override
    public String getName() {
        return "SpLogin";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.playerId = reader.readLong();
        this.currencyName = reader.readString();
        this.duplicateLogin = reader.readUnsignedByte();
        // A fixed 8-byte block with no length prefix, so the reader always takes exactly 8 bytes
        // here.
        this.playerPrefs = reader.readBytes(8);
        this.currencyType = reader.readLong();
        // The count is an unsigned byte, so 0 to 255 currencies; each Currency2 then reads its own
        // fields from the shared reader.
        int currencyListSize = reader.readUnsignedByte();
        this.currencyList = new ArrayList<Currency2>();
        for (int i = 0 ; i < currencyListSize; ++i) {
            this.currencyList.add(new Currency2());
            this.currencyList.get(i).fromStream(reader);
        }
        this.noChanceJackpot = reader.readUnsignedByte();
        // A second fixed 8-byte block, read the same way as playerPrefs.
        this.playerPrefs2 = reader.readBytes(8);
        this.lobbyCode = reader.readString();
        this.allowLoginSource = reader.readLong();
        this.videoToken = reader.readString();
        this.reconnectKey = reader.readString();
        // minimumToken is a 4-byte int, while gameFeature after it is a long; the two must not be
        // swapped.
        this.minimumToken = reader.readInt();
        this.gameFeature = reader.readLong();
        this.username = reader.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeLong(this.playerId);
        writer.writeString(this.currencyName);
        writer.writeByte(this.duplicateLogin);
        // The whole array is written with no length, so playerPrefs must hold exactly 8 bytes.
        // With 7, for example, every later field would shift by one byte when fromStream reads it
        // back.
        writer.writeBytes(this.playerPrefs, 0, this.playerPrefs.length);
        writer.writeLong(this.currencyType);
        // currencyList must be non-null, and its size must fit the single unsigned count byte.
        writer.writeByte(this.currencyList.size());
        for (Currency2 currency : currencyList) {
            byte[] buf = currency.toStream();
            writer.writeBytes(buf, 0, buf.length);
        }
        writer.writeByte(this.noChanceJackpot);
        // playerPrefs2 must likewise hold exactly 8 bytes to match readBytes(8).
        writer.writeBytes(this.playerPrefs2, 0, this.playerPrefs2.length);
        writer.writeString(this.lobbyCode);
        writer.writeLong(this.allowLoginSource);
        writer.writeString(this.videoToken);
        writer.writeString(this.reconnectKey);
        writer.writeInt(this.minimumToken);
        writer.writeLong(this.gameFeature);
        writer.writeString(this.username);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        // The label letters follow the read used: Q for long, S for string, B for unsigned byte, F
        // for a fixed byte block and D for int.
        str += "PlayerID(Q)=" + this.playerId + " ";
        str += "CurrencyName(S)=" + this.currencyName + " ";
        str += "DuplicateLogin(B)=" + this.duplicateLogin + " ";
        // Arrays.toString prints each byte as a signed number, so a byte holding 200 shows as -56.
        str += "PlayerPrefs(F)=" + Arrays.toString(this.playerPrefs) + " ";
        str += "CurrencyType(Q)=" + this.currencyType + " ";
        str += "CurrencyList_Size(B)=" + this.currencyList.size() + " ";
        str += "CurrencyList(CMDCurrency)=[" + ListJoiner.join(this.currencyList, ", ") + "] ";
        str += "NoChanceJackpot(B)=" + this.noChanceJackpot + " ";
        str += "PlayerPrefs2(F)=" + Arrays.toString(this.playerPrefs2) + " ";
        str += "LobbyCode(S)=" + this.lobbyCode + " ";
        str += "AllowLoginSource(Q)=" + this.allowLoginSource + " ";
        str += "VideoToken(S)=" + this.videoToken + " ";
        str += "ReconnectKey(S)=" + this.reconnectKey + " ";
        str += "MinimumToken(D)=" + this.minimumToken + " ";
        str += "GameFeature(Q)=" + this.gameFeature + " ";
        str += "Username(S)=" + this.username + " ";
        return str;
    }
}
