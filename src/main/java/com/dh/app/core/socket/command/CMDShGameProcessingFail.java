/*
 * Carries a failure report for one game as message 40002. fromStream reads a long GameID and then
 * an errorCode read as one unsigned byte. toStream writes the same two values in the same order,
 * so the two methods mirror each other. Any new field must go in at the same position in both.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//桌台游戏处理失败
public class CMDShGameProcessingFail implements ICommand {
    public long GameID;
    public int errorCode;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        GameID = dhDataInputStream.readLong();
			errorCode = dhDataInputStream.readUnsignedByte();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeLong(GameID);
        dhDataOutputStream.writeByte(errorCode);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // The letter in parentheses names the stream call used for the field: Q goes with
        // readLong/writeLong, and B goes with the unsigned byte read and writeByte.
        stringBuilder.append("GameID(Q)=").append(GameID).append(" ");
        stringBuilder.append("errorCode(B)=").append(errorCode).append(" ");
        return stringBuilder.toString();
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
