/*
 * Reports a failed game step with a game id and an error code. fromStream reads the long id and
 * then the code, and toStream writes them in that same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class GameProcessingFail implements SocketCommand {
    public long gameId;
    public int errorCode;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        gameId = reader.readLong();

        // errorCode is read as an unsigned byte and written back with writeByte, so codes occupy a
        // single byte on the wire.
        errorCode = reader.readUnsignedByte();

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        dataWriter.writeLong(gameId);
        dataWriter.writeByte(errorCode);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "GameID(Q)=" + gameId + " ";
        result += "errorCode(B)=" + errorCode + " ";
        return result;
    }

    @Override
    public int getId() {
        return 40002;
    }

    @Override
    public String getName() {
        return "ShGameProcessingFail";
    }
}
