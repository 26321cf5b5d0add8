/*
 * Carries one reason code for command 50002, read as an unsigned byte and written back as a single
 * byte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LoginFailCommand implements SocketCommand {
    // 原因
    public int reason;

    @Override
    public int getId() {
        return 50002;
    }

    @Override
    public String getName() {
        return "SpLoginFail";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // Read as unsigned, so the reason is 0 to 255; toStream should only be given values in
        // that range so a round trip returns the same code.
        this.reason = reader.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        writer.writeByte(this.reason);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Reason(B)=" + this.reason + " ";
        return str;
    }
}
