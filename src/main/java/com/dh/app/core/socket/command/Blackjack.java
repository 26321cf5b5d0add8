package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Blackjack result: the BaseResult block followed by a single string field (CMDBlackjack's twin).
 */
public class Blackjack implements SocketCommand {
    public BaseResult baseResult;
    public String json;

    @Override
    public void fromStream(DataReader r) throws IOException {
        baseResult = new BaseResult();
        baseResult.fromStream(r);
        json = r.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        byte[] baseResultData = baseResult.toStream();
        w.writeBytes(baseResultData, 0, baseResultData.length);
        w.writeString(json);
        return b.toByteArray();
    }

    public String toString() {
        String s = "";
        s += "BaseResult(CMDBaseResult)=" + baseResult + " ";
        s += "JSON(S)=" + json + " ";
        return s;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "Blackjack";
    }
}
