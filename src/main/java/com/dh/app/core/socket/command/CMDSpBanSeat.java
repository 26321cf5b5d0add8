/*
 * Carries message 50043, whose only field is a HostID read as an unsigned short and written back
 * with writeShort. toString tags it W to show that width.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//玩家禁入黑名单
public class CMDSpBanSeat implements ICommand {
    /**
     * HostID uses the same short width as the HostID in message 50090, so the same value fits both
     * without conversion.
     */
    public int HostID;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        HostID = dhDataInputStream.readUnsignedShort();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeShort(HostID);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HostID(W)=").append(HostID).append(" ");
        return stringBuilder.toString();
    }

    @Override
    public int getId() {
        return 50043;
    }

    @Override
    public String getName() {
        return "SpBanSeat";
    }
}
