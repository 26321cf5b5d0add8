/*
 * Combines a BaseResult and a MoneywheelResult into one message. Its encoding is the base encoding
 * followed immediately by the detail encoding, with nothing between them.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Moneywheel implements SocketCommand {
    public BaseResult baseResult;
    public MoneywheelResult detail;

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "Moneywheel";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // Both parts read from the same reader one after the other, so the base must be consumed
        // before the detail. Each part is freshly constructed, replacing any earlier value.
        this.baseResult = new BaseResult();
        this.baseResult.fromStream(reader);
        this.detail = new MoneywheelResult();
        this.detail.fromStream(reader);
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream);

        // Each part serialises itself into its own array, which is then copied in whole. Both
        // fields must be set, or this throws NullPointerException.
        byte[] baseResultData = this.baseResult.toStream();
        writer.writeBytes(baseResultData, 0, baseResultData.length);
        byte[] detailData = this.detail.toStream();
        writer.writeBytes(detailData, 0, detailData.length);
        return stream.toByteArray();
    }

    @Override
    public String toString() {
        String string = "";
        string = string + "BaseResult(CMDBaseResult)=" + this.baseResult + " ";
        string = string + "Detail(CMDHsMoneywheelResult)=" + this.detail + " ";
        return string;
    }
}
