/*
 * Carries a result code, a token and a URL for command 50036. They are read and written as int,
 * string and string in one fixed order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LoginTokenCommand implements SocketCommand {
    // 结果
    public int result;
    // 口令
    public String token;
    // 网址
    public String url;

    @Override
    public int getId() {
        return 50036;
    }

    @Override
    public String getName() {
        return "SpLoginToken";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The result is a signed 4-byte int read before both strings; the two strings are told
        // apart only by their order, token first and URL second.
        this.result = reader.readInt();
        this.token = reader.readString();
        this.url = reader.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        // Both strings are written with writeString, so fromStream's readString can find where the
        // first ends and the second begins.
        writer.writeInt(this.result);
        writer.writeString(this.token);
        writer.writeString(this.url);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Result(D)=" + this.result + " ";
        str += "Token(S)=" + this.token + " ";
        str += "URL(S)=" + this.url + " ";
        return str;
    }
}
