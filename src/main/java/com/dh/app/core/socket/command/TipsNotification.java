/*
 * Carries a tip event: a player name string, a currency value, a one-byte gift id and two long
 * amounts, one of them labelled in CNY. fromStream reads them in that order and toStream writes
 * them in the same order, so each field is found by position alone.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TipsNotification implements SocketCommand {
    public String playerName;
    public long currency;
    public int giftId;
    public long amount;
    public long amountInCny;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        playerName = reader.readString();

        currency = reader.readLong();

        // giftId is the only one-byte field. It sits between the longs currency and amount, and
        // toStream writes it with writeByte at the same place.
        giftId = reader.readUnsignedByte();

        // amount and amountInCny are separate longs on the wire, and this class never computes one
        // from the other.
        amount = reader.readLong();

        amountInCny = reader.readLong();

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        dataWriter.writeString(playerName);
        dataWriter.writeLong(currency);
        dataWriter.writeByte(giftId);
        dataWriter.writeLong(amount);
        dataWriter.writeLong(amountInCny);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "PlayerName(S)=" + playerName + " ";
        result += "Currency(Q)=" + currency + " ";
        result += "GiftID(B)=" + giftId + " ";
        result += "Amount(Q)=" + amount + " ";
        result += "AmountInCNY(Q)=" + amountInCny + " ";
        return result;
    }

    @Override
    public int getId() {
        return 40010;
    }

    @Override
    public String getName() {
        return "ShTipsNotification";
    }
}
