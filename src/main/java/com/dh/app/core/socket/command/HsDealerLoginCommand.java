/*
 * Carries one dealer ID as a 4-byte int, a 4-byte body sent under command ID 45002, with
 * fromStream and toStream mirroring each other.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class HsDealerLoginCommand implements SocketCommand {
    public int dealerId;

    /**
     * If this read throws an IOException, GameSocket logs it and still posts the command with
     * dealerId left at 0.
     */
    @Override
    public void fromStream(DataReader stream) throws IOException {
        dealerId = stream.readInt();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);

        writer.writeInt(this.dealerId);

        return os.toByteArray();
    }

    @Override
    public int getId() {
        return 45002;
    }

    @Override
    public String getName() {
        return "HsDealerLogin";
    }

    @Override
    public String toString() {
        String text = "";
        text += "DealerID(D)=" + dealerId + " ";
        return text;
    }
}
