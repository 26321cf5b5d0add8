/*
 * Carries a game id, a fixed eight-byte result block and a result string, command id 30006. All
 * three are read and written in that order through DataReader and DataWriter.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class ScGameResult implements SocketCommand {
    public long gameId;
    public byte[] gameResult;
    public String resultString;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        gameId = dataReader.readLong();
        // fromStream reads exactly eight bytes, but toStream writes gameResult.length bytes, so
        // the array must hold eight bytes for a message to round-trip. With ten bytes, the
        // receiver would read the extra two as the start of resultString.
        gameResult = dataReader.readBytes(8);
        resultString = dataReader.readString();

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        out.writeLong(this.gameId);
        out.writeBytes(this.gameResult, 0, this.gameResult.length);
        out.writeString(this.resultString);

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("GameID(Q)=").append(this.gameId).append(" ");
        buffer.append("GameResult(F)=").append(Arrays.toString(this.gameResult)).append(" ");
        buffer.append("ResultString(S)=").append(this.resultString).append(" ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30006;
    }

    @Override
    public String getName() {
        return "ScGameResult";
    }
}
