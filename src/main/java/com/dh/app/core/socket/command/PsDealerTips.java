/*
 * Wraps a single PsBet as command 55066. The payload is exactly what PsBet.toStream produces, and
 * decoding is handed to PsBet.fromStream.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PsDealerTips implements SocketCommand {
    public PsBet tips;

    @Override
    public int getId() {
        return 55066;
    }

    @Override
    public String getName() {
        return "PsDealerTips";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        this.tips = new PsBet();
        this.tips.fromStream(reader);
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        // tips must be set before encoding, or this throws NullPointerException.
        byte[] tipsData = this.tips.toStream();
        writer.writeBytes(tipsData, 0, tipsData.length);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        // Nests the PsBet's own toString output after the Tips label.
        string = string + "Tips(CMDPsBet)=" + this.tips + " ";
        return string;
    }
}
