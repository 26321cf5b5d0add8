/*
 * Command 55027 that carries a single jackpot type byte, read as unsigned and written back with
 * writeByte.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PsEgameDebugJackpot implements SocketCommand {
    public int jackpotType;

    @Override
    public int getId() {
        return 55027;
    }

    @Override
    public String getName() {
        return "PsEgameDebugJackpot";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // readUnsignedByte gives 0 to 255. The whole payload is this one byte, so any value a
        // caller sets outside that range cannot be decoded back the same.
        this.jackpotType = reader.readUnsignedByte();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        writer.writeByte(this.jackpotType);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        string = string + "JackpotType(B)=" + this.jackpotType + " ";
        return string;
    }
}
