/*
 * A betting-log record with fifteen fields. fromStream decodes them from a DataReader in a fixed
 * order, and toStream encodes them with a DataWriter in that same order, so the order of the
 * fields is the wire layout. The letter tag before each field names the reader call used for it,
 * and toString prints the fields in that order with the same tags. Implementing Serializable is
 * separate from the byte format that toStream produces.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class BetLog implements SocketCommand, Serializable {
    /*Q*/ public long betId;
    /*Q*/ public long utcSecond;
    /*W*/ public int hostId;
    /*Q*/ public long gameType;
    /*D*/ public int gameCount;
    /*S*/ public String result;
    /*Q*/ public long winSlot;
    /*B*/ public int betType;
    /*Q*/ public long betAmount;
    /*Q*/ public long resultAmount;
    /*Q*/ public long balance;
    /*B*/ public int state;
    /*S*/ public String remark;
    /*Q*/ public long gameId;
    /*B*/ public int isAutoBet;

    /**
     * Returns 0 rather than a command id, and BetLog has no entry in CommandFactory, so
     * createCommand never builds it.
     */
    public int getId(){return 0;}

    public String getName(){return "BetLog";}

    /**
     * Reads strictly in declaration order. Moving, adding or dropping one read shifts every later
     * field and misparses the rest of the message, so toStream must change in step.
     */
    public void fromStream(DataReader stream) throws IOException {
        betId = stream.readLong();
        utcSecond = stream.readLong();
        hostId = stream.readUnsignedShort();
        gameType = stream.readLong();
        gameCount = stream.readInt();
        result = stream.readString();
        winSlot = stream.readLong();
        // betType, state and isAutoBet are read with readUnsignedByte and written back with
        // writeByte. Each value must fit one unsigned byte to come through a round trip unchanged.
        betType = stream.readUnsignedByte();
        betAmount = stream.readLong();
        resultAmount = stream.readLong();
        balance = stream.readLong();
        state = stream.readUnsignedByte();
        remark = stream.readString();
        gameId = stream.readLong();
        isAutoBet = stream.readUnsignedByte();
    }

    /**
     * Builds a fresh buffer on each call and writes the exact sequence that fromStream expects, so
     * the fields must already hold the values to send.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataWriter stream = new DataWriter(byteStream);
        stream.writeLong(betId);
        stream.writeLong(utcSecond);
        stream.writeShort(hostId);
        stream.writeLong(gameType);
        stream.writeInt(gameCount);
        stream.writeString(result);
        stream.writeLong(winSlot);
        stream.writeByte(betType);
        stream.writeLong(betAmount);
        stream.writeLong(resultAmount);
        stream.writeLong(balance);
        stream.writeByte(state);
        stream.writeString(remark);
        stream.writeLong(gameId);
        stream.writeByte(isAutoBet);
        return byteStream.toByteArray();
    }

    public String toString(){
        String content = "";
        content += "BetID(Q)=" + betId + " ";
        content += "UTCSecond(Q)=" + utcSecond + " ";
        content += "HostID(W)=" + hostId + " ";
        content += "GameType(Q)=" + gameType + " ";
        content += "GameCount(D)=" + gameCount + " ";
        content += "Result(S)=" + result + " ";
        content += "WinSlot(Q)=" + winSlot + " ";
        content += "BetType(B)=" + betType + " ";
        content += "BetAmount(Q)=" + betAmount + " ";
        content += "ResultAmount(Q)=" + resultAmount + " ";
        content += "Balance(Q)=" + balance + " ";
        content += "State(B)=" + state + " ";
        content += "Remark(S)=" + remark + " ";
        content += "GameID(Q)=" + gameId + " ";
        content += "IsAutoBet(B)=" + isAutoBet + " ";
        return content;
    }
}
