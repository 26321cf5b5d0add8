/*
 * Holds one lottery draw record and converts it to and from a flat sequence of fields, with no
 * tags or lengths between them. fromStream fills all 28 public fields from a DataReader in a fixed
 * order. toStream writes the same fields in the same order through a DataWriter into a fresh byte
 * array, so the two methods must stay in step field by field. toString renders the same fields as
 * labelled pairs.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The fields are public and are not validated here; fromStream overwrites every one of them.
 */
public class LotteryResult implements SocketCommand {
    public long gameId;
    public int drawNumber;
    public long drawTime;
    /**
     * Read as an unsigned byte, so it holds 0 to 255. The decoder does not use it to decide how
     * many number fields follow; seven number bytes are always read.
     */
    public int ballCount;
    public long startSellTime;
    public long endSellTime;
    /**
     * The seven draw numbers, num1 to num6 and then numExtra, each take one unsigned byte and come
     * straight after endSellTime.
     */
    public int num1;
    public int num2;
    public int num3;
    public int num4;
    public int num5;
    public int num6;
    public int numExtra;
    /**
     * The seven prize values and then the seven lineWon values are encoded as ints in index order:
     * prize1 through prize7, then lineWon1 through lineWon7.
     */
    public int prize1;
    public int prize2;
    public int prize3;
    public int prize4;
    public int prize5;
    public int prize6;
    public int prize7;
    public int lineWon1;
    public int lineWon2;
    public int lineWon3;
    public int lineWon4;
    public int lineWon5;
    public int lineWon6;
    public int lineWon7;
    public long totalBetAmount;

    @Override
    public int getId() {
        // Returns 0, as do the other command classes here without the Ps prefix; each Ps command
        // returns its own value between 55001 and 55070.
        return 0;
    }

    @Override
    public String getName() {
        return "LotteryResult";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The read order is the wire layout. Because nothing marks where a field ends, moving or
        // dropping one read shifts every later field; reading drawTime before drawNumber, for
        // example, would misread both and everything after them.
        this.gameId = reader.readLong();
        this.drawNumber = reader.readInt();
        this.drawTime = reader.readLong();
        this.ballCount = reader.readUnsignedByte();
        this.startSellTime = reader.readLong();
        this.endSellTime = reader.readLong();
        this.num1 = reader.readUnsignedByte();
        this.num2 = reader.readUnsignedByte();
        this.num3 = reader.readUnsignedByte();
        this.num4 = reader.readUnsignedByte();
        this.num5 = reader.readUnsignedByte();
        this.num6 = reader.readUnsignedByte();
        this.numExtra = reader.readUnsignedByte();
        this.prize1 = reader.readInt();
        this.prize2 = reader.readInt();
        this.prize3 = reader.readInt();
        this.prize4 = reader.readInt();
        this.prize5 = reader.readInt();
        this.prize6 = reader.readInt();
        this.prize7 = reader.readInt();
        this.lineWon1 = reader.readInt();
        this.lineWon2 = reader.readInt();
        this.lineWon3 = reader.readInt();
        this.lineWon4 = reader.readInt();
        this.lineWon5 = reader.readInt();
        this.lineWon6 = reader.readInt();
        this.lineWon7 = reader.readInt();
        this.totalBetAmount = reader.readLong();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        // Writes the fields in exactly the order fromStream reads them. Byte-sized fields go
        // through writeByte, and the reader only yields 0 to 255 for them, so a value outside that
        // range cannot come back unchanged.
        writer.writeLong(this.gameId);
        writer.writeInt(this.drawNumber);
        writer.writeLong(this.drawTime);
        writer.writeByte(this.ballCount);
        writer.writeLong(this.startSellTime);
        writer.writeLong(this.endSellTime);
        writer.writeByte(this.num1);
        writer.writeByte(this.num2);
        writer.writeByte(this.num3);
        writer.writeByte(this.num4);
        writer.writeByte(this.num5);
        writer.writeByte(this.num6);
        writer.writeByte(this.numExtra);
        writer.writeInt(this.prize1);
        writer.writeInt(this.prize2);
        writer.writeInt(this.prize3);
        writer.writeInt(this.prize4);
        writer.writeInt(this.prize5);
        writer.writeInt(this.prize6);
        writer.writeInt(this.prize7);
        writer.writeInt(this.lineWon1);
        writer.writeInt(this.lineWon2);
        writer.writeInt(this.lineWon3);
        writer.writeInt(this.lineWon4);
        writer.writeInt(this.lineWon5);
        writer.writeInt(this.lineWon6);
        writer.writeInt(this.lineWon7);
        writer.writeLong(this.totalBetAmount);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        // Builds space-separated Name(tag)=value pairs, where the tag follows the read call: Q for
        // readLong, D for readInt, B for readUnsignedByte. The result ends with a trailing space.
        String string = "";
        string = string + "GameID(Q)=" + this.gameId + " ";
        string = string + "DrawNumber(D)=" + this.drawNumber + " ";
        string = string + "DrawTime(Q)=" + this.drawTime + " ";
        string = string + "BallCount(B)=" + this.ballCount + " ";
        string = string + "StartSellTime(Q)=" + this.startSellTime + " ";
        string = string + "EndSellTime(Q)=" + this.endSellTime + " ";
        string = string + "Num1(B)=" + this.num1 + " ";
        string = string + "Num2(B)=" + this.num2 + " ";
        string = string + "Num3(B)=" + this.num3 + " ";
        string = string + "Num4(B)=" + this.num4 + " ";
        string = string + "Num5(B)=" + this.num5 + " ";
        string = string + "Num6(B)=" + this.num6 + " ";
        string = string + "NumExtra(B)=" + this.numExtra + " ";
        string = string + "Prize1(D)=" + this.prize1 + " ";
        string = string + "Prize2(D)=" + this.prize2 + " ";
        string = string + "Prize3(D)=" + this.prize3 + " ";
        string = string + "Prize4(D)=" + this.prize4 + " ";
        string = string + "Prize5(D)=" + this.prize5 + " ";
        string = string + "Prize6(D)=" + this.prize6 + " ";
        string = string + "Prize7(D)=" + this.prize7 + " ";
        string = string + "LineWon1(D)=" + this.lineWon1 + " ";
        string = string + "LineWon2(D)=" + this.lineWon2 + " ";
        string = string + "LineWon3(D)=" + this.lineWon3 + " ";
        string = string + "LineWon4(D)=" + this.lineWon4 + " ";
        string = string + "LineWon5(D)=" + this.lineWon5 + " ";
        string = string + "LineWon6(D)=" + this.lineWon6 + " ";
        string = string + "LineWon7(D)=" + this.lineWon7 + " ";
        string = string + "TotalBetAmount(Q)=" + this.totalBetAmount + " ";
        return string;
    }
}
