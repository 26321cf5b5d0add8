/*
 * Reports a game's state, command id 30005. fromStream reads an item id as one unsigned byte, the
 * game id as a long, the state as an unsigned short and a result string. toStream writes the same
 * four values in the same order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScGameState implements SocketCommand {
    public int itemId;
    public long gameId;
    public int state;
    public String resultString;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        this.itemId = dataReader.readUnsignedByte();
        this.gameId = dataReader.readLong();
        // state is read as an unsigned short, so it arrives in the range 0 to 65535. Its (W) tag
        // in toString marks that width, just as (B), (Q) and (S) mark the other fields.
        this.state = dataReader.readUnsignedShort();
        this.resultString = dataReader.readString();

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        out.writeByte(this.itemId);
        out.writeLong(this.gameId);
        out.writeShort(this.state);
        out.writeString(this.resultString);

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("ID(B)=").append(this.itemId).append(" ");
        buffer.append("GameID(Q)=").append(this.gameId).append(" ");
        buffer.append("state(W)=").append(this.state).append(" ");
        buffer.append("ResultString(S)=").append(this.resultString).append(" ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30005;
    }

    @Override
    public String getName() {
        return "ScGameState";
    }
}
