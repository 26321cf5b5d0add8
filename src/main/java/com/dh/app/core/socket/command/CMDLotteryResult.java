/*
 * Carries one lottery draw's result: game and draw identifiers, sale and draw times, seven drawn
 * numbers, seven prize values, seven line-won values and a total bet amount. fromStream fills
 * every public field from a DhDataInputStream in a fixed order. toStream writes the fields back in
 * exactly that order into a fresh byte array, so the two methods together define the wire layout
 * and must be changed as a pair. toString gives a one-line dump, and getId and getName return
 * fixed values.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Every field is public and mutable. A default instance holds zeros until fromStream or the caller
 * sets the fields, so toStream on a fresh object writes a record of zeros.
 */
public class CMDLotteryResult implements ICommand{
    /**
     * The letter after each field matches the read call used for it: Q goes with readLong, D with
     * readInt and B with readUnsignedByte.
     */
    public long GameID; // Q
    public int DrawNumber; // D
    public long DrawTime; // Q
    /**
     * BallCount is read as an unsigned byte, so after fromStream it holds 0–255 even though the
     * field is an int.
     */
    public int BallCount; // B
    public long StartSellTime; // Q
    public long EndSellTime; // Q
    public int Num1; // B
    public int Num2; // B
    public int Num3; // B
    public int Num4; // B
    public int Num5; // B
    public int Num6; // B
    public int NumExtra; // B
    public int Prize1; // D
    public int Prize2; // D
    public int Prize3; // D
    public int Prize4; // D
    public int Prize5; // D
    public int Prize6; // D
    public int Prize7; // D
    public int LineWon1; // D
    public int LineWon2; // D
    public int LineWon3; // D
    public int LineWon4; // D
    public int LineWon5; // D
    public int LineWon6; // D
    public int LineWon7; // D
    public long TotalBetAmount; // Q
    public CMDLotteryResult(){

    }
    /**
     * Reads the 28 fields strictly in wire order. BallCount sits between DrawTime and
     * StartSellTime, so the fields are not grouped by type, and reordering any call shifts every
     * later field. If a read throws IOException, the fields already assigned keep their new
     * values.
     */
    public void fromStream(DhDataInputStream s) throws IOException {
        this.GameID = s.readLong();
        this.DrawNumber = s.readInt();
        this.DrawTime = s.readLong();
        this.BallCount = s.readUnsignedByte();
        this.StartSellTime = s.readLong();
        this.EndSellTime = s.readLong();
        this.Num1 = s.readUnsignedByte();
        this.Num2 = s.readUnsignedByte();
        this.Num3 = s.readUnsignedByte();
        this.Num4 = s.readUnsignedByte();
        this.Num5 = s.readUnsignedByte();
        this.Num6 = s.readUnsignedByte();
        this.NumExtra = s.readUnsignedByte();
        this.Prize1 = s.readInt();
        this.Prize2 = s.readInt();
        this.Prize3 = s.readInt();
        this.Prize4 = s.readInt();
        this.Prize5 = s.readInt();
        this.Prize6 = s.readInt();
        this.Prize7 = s.readInt();
        this.LineWon1 = s.readInt();
        this.LineWon2 = s.readInt();
        this.LineWon3 = s.readInt();
        this.LineWon4 = s.readInt();
        this.LineWon5 = s.readInt();
        this.LineWon6 = s.readInt();
        this.LineWon7 = s.readInt();
        this.TotalBetAmount = s.readLong();
    }

    /**
     * Serializes into a new in-memory buffer rather than a caller's stream, so each call returns
     * its own array. The write order mirrors fromStream call for call, and the B fields use
     * writeByte to pair with the unsigned-byte reads.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeLong(this.GameID);
        s.writeInt(this.DrawNumber);
        s.writeLong(this.DrawTime);
        s.writeByte(this.BallCount);
        s.writeLong(this.StartSellTime);
        s.writeLong(this.EndSellTime);
        s.writeByte(this.Num1);
        s.writeByte(this.Num2);
        s.writeByte(this.Num3);
        s.writeByte(this.Num4);
        s.writeByte(this.Num5);
        s.writeByte(this.Num6);
        s.writeByte(this.NumExtra);
        s.writeInt(this.Prize1);
        s.writeInt(this.Prize2);
        s.writeInt(this.Prize3);
        s.writeInt(this.Prize4);
        s.writeInt(this.Prize5);
        s.writeInt(this.Prize6);
        s.writeInt(this.Prize7);
        s.writeInt(this.LineWon1);
        s.writeInt(this.LineWon2);
        s.writeInt(this.LineWon3);
        s.writeInt(this.LineWon4);
        s.writeInt(this.LineWon5);
        s.writeInt(this.LineWon6);
        s.writeInt(this.LineWon7);
        s.writeLong(this.TotalBetAmount);
        return byteOS.toByteArray();
    }

    /**
     * Builds name(tag)=value pairs separated by single spaces, with a trailing space after the
     * last pair, for example "GameID(Q)=7 DrawNumber(D)=3 ".
     */
    public String toString(){
        String result = "";
        result += "GameID(Q)=" + this.GameID + " ";
        result += "DrawNumber(D)=" + this.DrawNumber + " ";
        result += "DrawTime(Q)=" + this.DrawTime + " ";
        result += "BallCount(B)=" + this.BallCount + " ";
        result += "StartSellTime(Q)=" + this.StartSellTime + " ";
        result += "EndSellTime(Q)=" + this.EndSellTime + " ";
        result += "Num1(B)=" + this.Num1 + " ";
        result += "Num2(B)=" + this.Num2 + " ";
        result += "Num3(B)=" + this.Num3 + " ";
        result += "Num4(B)=" + this.Num4 + " ";
        result += "Num5(B)=" + this.Num5 + " ";
        result += "Num6(B)=" + this.Num6 + " ";
        result += "NumExtra(B)=" + this.NumExtra + " ";
        result += "Prize1(D)=" + this.Prize1 + " ";
        result += "Prize2(D)=" + this.Prize2 + " ";
        result += "Prize3(D)=" + this.Prize3 + " ";
        result += "Prize4(D)=" + this.Prize4 + " ";
        result += "Prize5(D)=" + this.Prize5 + " ";
        result += "Prize6(D)=" + this.Prize6 + " ";
        result += "Prize7(D)=" + this.Prize7 + " ";
        result += "LineWon1(D)=" + this.LineWon1 + " ";
        result += "LineWon2(D)=" + this.LineWon2 + " ";
        result += "LineWon3(D)=" + this.LineWon3 + " ";
        result += "LineWon4(D)=" + this.LineWon4 + " ";
        result += "LineWon5(D)=" + this.LineWon5 + " ";
        result += "LineWon6(D)=" + this.LineWon6 + " ";
        result += "LineWon7(D)=" + this.LineWon7 + " ";
        result += "TotalBetAmount(Q)=" + this.TotalBetAmount + " ";
        return result;
    }

    /**
     * Returns 0 here, while each Ps command in this package returns its own nonzero constant.
     */
    public int getId() {
        return 0;
    }

    /**
     * The name is the class name without its CMD prefix.
     */
    public String getName(){
        return "LotteryResult";
    }
}
