/*
 * Holds one ball's statistics record and converts it to and from its binary form. fromStream fills
 * the three public fields from a DataReader, toStream writes them back in the same order, and
 * toString renders them for logging. Both directions must keep the order: ball number, occurrence,
 * last open round.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BallStatistics implements SocketCommand {
    public int ballNumber;
    public int occurrence;
    public int lastOpenRound;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        // Only the ball number is read as a single unsigned byte; the next two fields use readInt,
        // and toStream mirrors this with writeByte followed by two writeInt calls.
        ballNumber = dataReader.readUnsignedByte();
        occurrence = dataReader.readInt();
        lastOpenRound = dataReader.readInt();

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        out.writeByte(this.ballNumber);
        out.writeInt(this.occurrence);
        out.writeInt(this.lastOpenRound);

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("BallNumber(B)=").append(this.ballNumber).append(" ");
        buffer.append("Occurence(D)=").append(this.occurrence).append(" ");
        buffer.append("LastOpenRound(D)=").append(this.lastOpenRound).append(" ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "BallStatistics";
    }
}
