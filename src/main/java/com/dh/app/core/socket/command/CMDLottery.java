/*
 * Holds a lottery draw: a CMDBaseResult record, three long timestamps (bet start, bet end and
 * draw) and a list of ball numbers, with getId returning 0. fromStream parses the nested record
 * first, then the three longs, then a one-byte ball count and one byte per ball. toStream emits
 * the same sequence in the same order, so the two methods stay symmetric.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 彩票开奖结果
 */
public class CMDLottery implements ICommand {
    public CMDBaseResult BaseResult;
    public long StartBetTime;
    public long EndBetTime;
    public long DrawTime;
    public ArrayList<Integer> Ball;
    @Override
    public int getId() { return 0; }
    @Override
    public String getName() { return "Lottery"; }
    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        BaseResult = new CMDBaseResult();
        BaseResult.fromStream(stream);
        // These three longs must come right after the nested record, so they line up only if
        // CMDBaseResult reads exactly its own bytes.
        StartBetTime = stream.readLong();
        EndBetTime = stream.readLong();
        DrawTime = stream.readLong();
        // For example, five balls 3, 11, 18, 24 and 30 arrive as a count byte 5 followed by those
        // five bytes. Each value is boxed into Ball in arrival order.
        int BallLen = stream.readUnsignedByte();
        Ball = new ArrayList<Integer>();
        for (int i = 0; i < BallLen; i++) {
            Ball.add(stream.readUnsignedByte());
        }
    }
    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteOS);
        byte[] tmp_BaseResult = BaseResult.toStream();
        dos.write(tmp_BaseResult, 0, tmp_BaseResult.length);
        dos.writeLong(StartBetTime);
        dos.writeLong(EndBetTime);
        dos.writeLong(DrawTime);
        // The count written here tells fromStream how many ball bytes follow, so it must equal the
        // number of writes in the loop below.
        dos.writeByte(Ball.size());
        for (Integer v : Ball) {
            // v is auto-unboxed to int here, so a null entry in Ball throws a
            // NullPointerException.
            dos.writeByte(v);
        }
        return byteOS.toByteArray();
    }
    @Override
    public String toString() {
        String result = "";
        result += "BaseResult(CMDBaseResult)=" + BaseResult + " ";
        result += "StartBetTime(Q)=" + StartBetTime + " ";
        result += "EndBetTime(Q)=" + EndBetTime + " ";
        result += "DrawTime(Q)=" + DrawTime + " ";
        // toString needs Ball set, since it reads size() before passing the list to
        // StringUtils.Join with a comma separator.
        result += "Ball_size(B)=" + Ball.size() + " ";
        result += "Ball(B)=[" + StringUtils.Join(Ball, ", ") + "] ";
        return result;
    }
}
