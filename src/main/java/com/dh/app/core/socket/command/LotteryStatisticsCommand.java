/*
 * Combines a BaseStatisticsCommand block with a list of BallStatistics for command 50032.
 * fromStream reads the date and draw ranges first, then a one-byte count and that many balls.
 * toStream writes the same sequence by copying each nested object's bytes inline. No nested part
 * carries a length or id of its own, so the layout relies entirely on each piece reading exactly
 * what it wrote.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LotteryStatisticsCommand implements SocketCommand {
    // 基本数据
    public BaseStatisticsCommand baseData;
    // 彩球
    public ArrayList<BallStatistics> balls;

    @Override
    public int getId() {
        return 50032;
    }

    @Override
    public String getName() {
        return "SpLotteryStatistics";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The embedded block is read inline with no id prefix, so the reader is left right at the
        // ball count afterwards.
        this.baseData = new BaseStatisticsCommand();
        this.baseData.fromStream(reader);
        // The count is unsigned, 0 to 255; with 0 the list is empty.
        int ballSize = reader.readUnsignedByte();
        this.balls = new ArrayList<BallStatistics>();
        for (int i = 0 ; i < ballSize; ++i) {
            this.balls.add(new BallStatistics());
            this.balls.get(i).fromStream(reader);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        // baseData must be non-null. Its bytes come first, so fromStream can read them before the
        // ball count.
        byte[] buf = this.baseData.toStream();
        writer.writeBytes(buf, 0, buf.length);
        writer.writeByte(this.balls.size());
        for (BallStatistics ball : balls) {
            byte[] ballBuf = ball.toStream();
            writer.writeBytes(ballBuf, 0, ballBuf.length);
        }
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        // BaseStatisticsCommand's own toString supplies the nested text.
        str += "BaseData(CMDBaseStatistics)=" + this.baseData + " ";
        str += "Ball_size(B)=" + this.balls.size() + " ";
        str += "Ball(CMDBallStatistics)=[" + ListJoiner.join(this.balls, ", ") + "] ";
        return str;
    }
}
