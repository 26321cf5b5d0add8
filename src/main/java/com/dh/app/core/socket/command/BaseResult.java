/*
 * Holds a game id, a game count and a raw result block. fromStream reads them in that order, and
 * toStream writes them back in the same order with nothing between them. getId returns 0 rather
 * than a distinct command number, and toString prints the result bytes through Arrays.toString.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class BaseResult implements SocketCommand {
    public long gameId;
    public int gameCount;
    public byte[] result;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        gameId = reader.readLong();

        gameCount = reader.readInt();

        // Exactly eight bytes are read here, so toStream only reproduces this layout when result
        // still holds eight bytes.
        result = reader.readBytes(8);

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        dataWriter.writeLong(gameId);
        dataWriter.writeInt(gameCount);
        dataWriter.writeBytes(result, 0, result.length);

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "gameID(Q)=" + gameId + " ";
        result += "GameCount(D)=" + gameCount + " ";
        result += "Result(F)=" + Arrays.toString(this.result) + " ";
        return result;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "BaseResult";
    }
}
