/*
 * Carries thirteen small counters, seven Main and six Side, each sent as a single byte. fromStream
 * and toStream walk the fields in the same fixed order, Main1 through Main7 and then Side1 through
 * Side6. The payload is therefore exactly thirteen byte values with no length prefix or separator,
 * and toString prints them in that order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDMoneywheelStatistics implements ICommand{
    /**
     * Counts are stored as int but read as unsigned bytes, so after fromStream each one lies in
     * 0–255.
     */
    public int Main1Count; // B
    public int Main2Count; // B
    public int Main3Count; // B
    public int Main4Count; // B
    public int Main5Count; // B
    public int Main6Count; // B
    public int Main7Count; // B
    public int Side1Count; // B
    public int Side2Count; // B
    public int Side3Count; // B
    public int Side4Count; // B
    public int Side5Count; // B
    public int Side6Count; // B
    public CMDMoneywheelStatistics(){

    }
    /**
     * Position alone identifies each counter: the seventh byte becomes Main7Count and the eighth
     * becomes Side1Count. Inserting a field anywhere shifts every field that follows.
     */
    public void fromStream(DhDataInputStream s) throws IOException {
        this.Main1Count = s.readUnsignedByte();
        this.Main2Count = s.readUnsignedByte();
        this.Main3Count = s.readUnsignedByte();
        this.Main4Count = s.readUnsignedByte();
        this.Main5Count = s.readUnsignedByte();
        this.Main6Count = s.readUnsignedByte();
        this.Main7Count = s.readUnsignedByte();
        this.Side1Count = s.readUnsignedByte();
        this.Side2Count = s.readUnsignedByte();
        this.Side3Count = s.readUnsignedByte();
        this.Side4Count = s.readUnsignedByte();
        this.Side5Count = s.readUnsignedByte();
        this.Side6Count = s.readUnsignedByte();
    }

    /**
     * Writes the counters with writeByte in the order fromStream reads them. For example, Main
     * counts 1 through 7 with all Side counts at 0 give the byte values 1,2,3,4,5,6,7,0,0,0,0,0,0.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS;
        byteOS = new ByteArrayOutputStream();
        DhDataOutputStream s = new DhDataOutputStream(byteOS);
        s.writeByte(this.Main1Count);
        s.writeByte(this.Main2Count);
        s.writeByte(this.Main3Count);
        s.writeByte(this.Main4Count);
        s.writeByte(this.Main5Count);
        s.writeByte(this.Main6Count);
        s.writeByte(this.Main7Count);
        s.writeByte(this.Side1Count);
        s.writeByte(this.Side2Count);
        s.writeByte(this.Side3Count);
        s.writeByte(this.Side4Count);
        s.writeByte(this.Side5Count);
        s.writeByte(this.Side6Count);
        return byteOS.toByteArray();
    }

    /**
     * The output is thirteen Name(B)=value pairs, each followed by one space.
     */
    public String toString(){
        String result = "";
        result += "Main1Count(B)=" + this.Main1Count + " ";
        result += "Main2Count(B)=" + this.Main2Count + " ";
        result += "Main3Count(B)=" + this.Main3Count + " ";
        result += "Main4Count(B)=" + this.Main4Count + " ";
        result += "Main5Count(B)=" + this.Main5Count + " ";
        result += "Main6Count(B)=" + this.Main6Count + " ";
        result += "Main7Count(B)=" + this.Main7Count + " ";
        result += "Side1Count(B)=" + this.Side1Count + " ";
        result += "Side2Count(B)=" + this.Side2Count + " ";
        result += "Side3Count(B)=" + this.Side3Count + " ";
        result += "Side4Count(B)=" + this.Side4Count + " ";
        result += "Side5Count(B)=" + this.Side5Count + " ";
        result += "Side6Count(B)=" + this.Side6Count + " ";
        return result;
    }

    public int getId() {
        return 0;
    }

    public String getName(){
        return "MoneywheelStatistics";
    }
}
