/*
 * A player record of three long values followed by a name string, read and written in one fixed
 * order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TopResultPlayer implements SocketCommand{
    /*Q*/ public long playerId;
    /*Q*/ public long currencyType;
    /*Q*/ public long resultAmount;
    /*S*/ public String playerName;

    /**
     * Returns 0, and the class has no CommandFactory entry, so it is only ever built directly.
     */
    public int getId(){return 0;}

    public String getName(){return "TopResultPlayer";}

    public void fromStream(DataReader stream) throws IOException {
        playerId = stream.readLong();
        currencyType = stream.readLong();
        resultAmount = stream.readLong();
        // readString is the last read, so the name's own encoding determines where this record
        // ends in the stream.
        playerName = stream.readString();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataWriter stream = new DataWriter(byteStream);
        stream.writeLong(playerId);
        stream.writeLong(currencyType);
        stream.writeLong(resultAmount);
        stream.writeString(playerName);
        return byteStream.toByteArray();
    }

    public String toString(){
        String content = "";
        content += "PlayerID(Q)=" + playerId + " ";
        content += "CurrencyType(Q)=" + currencyType + " ";
        content += "ResultAmount(Q)=" + resultAmount + " ";
        content += "PlayerName(S)=" + playerName + " ";
        return content;
    }
}
