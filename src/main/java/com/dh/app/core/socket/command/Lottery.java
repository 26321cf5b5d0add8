/*
 * Carries a lottery round: an embedded BaseResult block, three long time values (bet start, bet
 * end, draw), and a count-prefixed list of ball bytes. fromStream and toStream go through these in
 * the same order. The ball count comes last, right before its balls.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import com.dh.app.core.executor.ListJoiner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Lottery implements SocketCommand {
    public BaseResult baseResult;
    public long startBetTime;                       // int64
    public long endBetTime;                       // int64
    public long drawTime;                       // int64
    public ArrayList<Integer> balls;                       // uint8

    @Override
    public void fromStream(DataReader r) throws IOException {
        baseResult = new BaseResult();
        // The BaseResult bytes come first and are consumed entirely by that class. The three longs
        // are read only after it returns.
        baseResult.fromStream(r);
        // The three times are read back to back with no markers between them, so their order here
        // has to match toStream exactly.
        startBetTime = r.readLong();
        endBetTime = r.readLong();
        drawTime = r.readLong();
        // The one-byte count gives the number of balls to read. Zero leaves balls empty rather
        // than null.
        int ballsLen = r.readUnsignedByte();
        balls = new ArrayList<Integer>();
        for (int i = 0; i < ballsLen; i++) {
            balls.add(r.readUnsignedByte());
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataWriter w = new DataWriter(b);
        byte[] baseResultData = baseResult.toStream();
        w.writeBytes(baseResultData, 0, baseResultData.length);
        w.writeLong(startBetTime);
        w.writeLong(endBetTime);
        w.writeLong(drawTime);
        // Balls [7, 21, 33] write a count of 3 followed by 7, 21 and 33. baseResult and balls must
        // both be non-null, since both are dereferenced.
        w.writeByte(balls.size());
        for (int dat : balls) {
            w.writeByte(dat);
        }
        return b.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "BaseResult(CMDBaseResult)=" + baseResult + " ";
        result += "StartBetTime(Q)=" + startBetTime + " ";
        result += "EndBetTime(Q)=" + endBetTime + " ";
        result += "DrawTime(Q)=" + drawTime + " ";
        result += "Ball_size(B)=" + balls.size() + " ";
        result += "Ball(B)=[" + ListJoiner.join(balls, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "Lottery";
    }
}
