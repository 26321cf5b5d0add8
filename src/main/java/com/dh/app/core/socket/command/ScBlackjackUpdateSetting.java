/*
 * Carries a host id and a BlackjackCountDown setting, command id 30036. fromStream reads the
 * unsigned-short host id, then hands the same reader to a new BlackjackCountDown to parse its own
 * fields. toStream writes the host id and then appends the setting's serialized bytes.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ScBlackjackUpdateSetting implements SocketCommand {
    public int hostId;
    public BlackjackCountDown countDownSetting;

    @Override
    public void fromStream(DataReader dataReader) throws IOException {
        this.hostId = dataReader.readUnsignedShort();
        this.countDownSetting = new BlackjackCountDown();
        // The nested setting is read straight after the host id with no length prefix. It must
        // therefore consume exactly the bytes its own toStream produces.
        this.countDownSetting.fromStream(dataReader);

    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        DataWriter out = new DataWriter(byteArray);
        out.writeShort(this.hostId);
        byte[] bytesCountDownSetting = this.countDownSetting.toStream();
        out.writeBytes(bytesCountDownSetting, 0, bytesCountDownSetting.length);

        return byteArray.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("HostID(W)=").append(this.hostId).append(" ");
        buffer.append("CountDownSetting(CMDBlackjackCountDown)=").append(this.countDownSetting).append(" ");

        return buffer.toString();
    }

    @Override
    public int getId() {
        return 30036;
    }

    @Override
    public String getName() {
        return "ScBlackjackUpdateSetting";
    }
}
