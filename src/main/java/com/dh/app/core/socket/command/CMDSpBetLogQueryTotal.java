/*
 * Carries message 50025, one TotalRow value read with readInt and written with writeInt. toString
 * tags it D, the same tag used for the int record count in message 50010.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//玩家下注--下注记录查询总行数
public class CMDSpBetLogQueryTotal implements ICommand {
    public int TotalRow;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        TotalRow = dhDataInputStream.readInt();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeInt(TotalRow);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TotalRow(D)=").append(TotalRow).append(" ");
        return stringBuilder.toString();
    }

    @Override
    public int getId() {
        return 50025;
    }

    @Override
    public String getName() {
        return "SpBetLogQueryTotal";
    }
}
