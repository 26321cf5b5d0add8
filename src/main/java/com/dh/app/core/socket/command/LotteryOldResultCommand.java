/*
 * Decodes and encodes a list of LotteryResult entries for command 50034, with a one-byte count in
 * front. Each result reads and writes its own bytes from the shared stream, so this class only
 * handles the count and the order of entries.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LotteryOldResultCommand implements SocketCommand {
    // 彩票历史结果
    public ArrayList<LotteryResult> results;

    @Override
    public int getId() {
        return 50034;
    }

    @Override
    public String getName() {
        return "SpLotteryOldResult";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The count is unsigned, 0 to 255; 0 leaves an empty list.
        int resultSize = reader.readUnsignedByte();
        this.results = new ArrayList<LotteryResult>();
        for (int i = 0 ; i < resultSize; ++i) {
            this.results.add(new LotteryResult());
            // Results are read in sequence, and each begins where the previous one ended in the
            // reader.
            this.results.get(i).fromStream(reader);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        // results must be non-null before toStream or toString. At most 255 entries can be
        // described by this count byte.
        writer.writeByte(this.results.size());
        for (LotteryResult result : results) {
            byte[] buf = result.toStream();
            writer.writeBytes(buf, 0, buf.length);
        }
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Result_size(B)=" + this.results.size() + " ";
        str += "Result(CMDLotteryResult)=[" + ListJoiner.join(this.results, ", ") + "] ";
        return str;
    }
}
