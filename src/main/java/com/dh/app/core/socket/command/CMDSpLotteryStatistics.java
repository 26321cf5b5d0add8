/*
 * Combines one CMDBaseStatistics block with a counted list of CMDBallStatistics. Both directions
 * follow the same order: the base block first, then a size field, then the ball entries, each
 * handled by that type's own fromStream or toStream. Nested bytes are copied in without a length
 * prefix, so the reader depends on each nested decoder stopping exactly where its encoder did.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpLotteryStatistics implements ICommand{
    public CMDBaseStatistics BaseData;
    public ArrayList<CMDBallStatistics> Ball;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // BaseData must be read before the ball count, because its bytes come before the count in
        // toStream.
        this.BaseData = new CMDBaseStatistics();
        this.BaseData.fromStream(dhDataInputStream);
        int BallSize = dhDataInputStream.readUnsignedByte();
        // The list is rebuilt on each call, and a count of zero gives an empty list.
        this.Ball = new ArrayList<>();
        for (int i = 0; i < BallSize; ++i) {
            this.Ball.add(new CMDBallStatistics());
            this.Ball.get(i).fromStream(dhDataInputStream);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        byte[] bytes_BaseData = this.BaseData.toStream();
        dhDataOutputStream.write(bytes_BaseData, 0, bytes_BaseData.length);
        dhDataOutputStream.writeByte(this.Ball.size());
        for (CMDBallStatistics cMDBallStatistics : this.Ball) {
            byte[] bytes_cMDBallStatistics = cMDBallStatistics.toStream();
            dhDataOutputStream.write(bytes_cMDBallStatistics, 0, bytes_cMDBallStatistics.length);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        // BaseData is printed through its own toString; both BaseData and Ball must be non-null
        // here and in toStream, or a NullPointerException is thrown.
        result += "BaseData(CMDBaseStatistics)=" + this.BaseData + " ";
        result += "Ball_size(B)=" + this.Ball.size() + " ";
        result += "Ball(CMDBallStatistics)=[" + StringUtils.Join(this.Ball, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 50032;
    }

    @Override
    public String getName(){ return "SpLotteryStatistics"; }
}
