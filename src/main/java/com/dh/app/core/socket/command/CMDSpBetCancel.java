/*
 * Carries message 50015 with a single GameID read and written as a long. toString tags it Q,
 * matching the other long fields in this package.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//玩家下注--取消下注
public class CMDSpBetCancel implements ICommand {
    /**
     * GameID has the same long width as the GameID in messages 40002 and 50003, so one value can
     * be passed between them unchanged.
     */
    public long GameID;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        GameID = dhDataInputStream.readLong();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeLong(GameID);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GameID(Q)=").append(GameID).append(" ");
        return stringBuilder.toString();
    }

    @Override
    public int getId() {
        return 50015;
    }

    @Override
    public String getName() {
        return "SpBetCancel";
    }
}
