/*
 * Carries thirteen counters, seven main and six side, each encoded as a single unsigned byte, and
 * converts them to and from a fixed thirteen-field layout. fromStream and toStream walk the
 * counters in the same order, main1 to main7 then side1 to side6. toString lists them in that
 * order too.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MoneywheelStatistics implements SocketCommand {
    /**
     * Each counter is read with readUnsignedByte, so after decoding it lies between 0 and 255.
     */
    public int main1Count;
    public int main2Count;
    public int main3Count;
    public int main4Count;
    public int main5Count;
    public int main6Count;
    public int main7Count;
    /**
     * The side counters follow main7Count directly with no separator, so the split into main and
     * side exists only in the field names.
     */
    public int side1Count;
    public int side2Count;
    public int side3Count;
    public int side4Count;
    public int side5Count;
    public int side6Count;

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "MoneywheelStatistics";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The whole message is exactly thirteen byte reads. An added counter has to go in the same
        // position in fromStream, toStream and toString, or decoding drifts.
        this.main1Count = reader.readUnsignedByte();
        this.main2Count = reader.readUnsignedByte();
        this.main3Count = reader.readUnsignedByte();
        this.main4Count = reader.readUnsignedByte();
        this.main5Count = reader.readUnsignedByte();
        this.main6Count = reader.readUnsignedByte();
        this.main7Count = reader.readUnsignedByte();
        this.side1Count = reader.readUnsignedByte();
        this.side2Count = reader.readUnsignedByte();
        this.side3Count = reader.readUnsignedByte();
        this.side4Count = reader.readUnsignedByte();
        this.side5Count = reader.readUnsignedByte();
        this.side6Count = reader.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        // A count above 255 set by a caller is passed to writeByte as it is, but the reader can
        // only return 0 to 255, so such a value cannot round trip.
        writer.writeByte(this.main1Count);
        writer.writeByte(this.main2Count);
        writer.writeByte(this.main3Count);
        writer.writeByte(this.main4Count);
        writer.writeByte(this.main5Count);
        writer.writeByte(this.main6Count);
        writer.writeByte(this.main7Count);
        writer.writeByte(this.side1Count);
        writer.writeByte(this.side2Count);
        writer.writeByte(this.side3Count);
        writer.writeByte(this.side4Count);
        writer.writeByte(this.side5Count);
        writer.writeByte(this.side6Count);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        // Every entry is tagged B to match its single-byte read.
        string = string + "Main1Count(B)=" + this.main1Count + " ";
        string = string + "Main2Count(B)=" + this.main2Count + " ";
        string = string + "Main3Count(B)=" + this.main3Count + " ";
        string = string + "Main4Count(B)=" + this.main4Count + " ";
        string = string + "Main5Count(B)=" + this.main5Count + " ";
        string = string + "Main6Count(B)=" + this.main6Count + " ";
        string = string + "Main7Count(B)=" + this.main7Count + " ";
        string = string + "Side1Count(B)=" + this.side1Count + " ";
        string = string + "Side2Count(B)=" + this.side2Count + " ";
        string = string + "Side3Count(B)=" + this.side3Count + " ";
        string = string + "Side4Count(B)=" + this.side4Count + " ";
        string = string + "Side5Count(B)=" + this.side5Count + " ";
        string = string + "Side6Count(B)=" + this.side6Count + " ";
        return string;
    }
}
