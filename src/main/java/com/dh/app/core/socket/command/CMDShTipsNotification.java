/*
 * Reads and writes message 40010, a record of five fields in a fixed order. The order is
 * PlayerName as a string, Currency as a long, GiftID as one unsigned byte, then Amount and
 * AmountInCNY as longs. fromStream and toStream walk the fields in the same order, and that shared
 * order is what keeps them compatible. toString prints them in that order too, tagged S, Q or B by
 * stream call.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//客户端已打赏员工
public class CMDShTipsNotification implements ICommand {
    public String PlayerName;
    /**
     * Currency is held as a long number rather than as text, and it is written with writeLong like
     * the two amounts.
     */
    public long Currency;
    public int GiftID;
    public long Amount;
    public long AmountInCNY;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        PlayerName = dhDataInputStream.readString();
        Currency = dhDataInputStream.readLong();
			// GiftID is the only single-byte field and sits between two longs, so moving it in
			// only one method changes where every later long is read from.
			GiftID = dhDataInputStream.readUnsignedByte();
        Amount = dhDataInputStream.readLong();
        AmountInCNY = dhDataInputStream.readLong();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeString(PlayerName);
        dhDataOutputStream.writeLong(Currency);
        dhDataOutputStream.writeByte(GiftID);
        dhDataOutputStream.writeLong(Amount);
        dhDataOutputStream.writeLong(AmountInCNY);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PlayerName(S)=").append(PlayerName).append(" ");
        stringBuilder.append("Currency(Q)=").append(Currency).append(" ");
        stringBuilder.append("GiftID(B)=").append(GiftID).append(" ");
        stringBuilder.append("Amount(Q)=").append(Amount).append(" ");
        stringBuilder.append("AmountInCNY(Q)=").append(AmountInCNY).append(" ");
        return stringBuilder.toString();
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
