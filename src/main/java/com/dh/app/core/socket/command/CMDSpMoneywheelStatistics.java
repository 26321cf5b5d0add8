/*
 * Wraps one CMDMoneywheelStatistics block behind a HostID. fromStream reads HostID with
 * readUnsignedShort and then lets a new nested object parse the rest; toStream writes HostID with
 * writeShort and appends the nested object's own encoded bytes unchanged.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpMoneywheelStatistics implements ICommand{
    public int HostID;
    public CMDMoneywheelStatistics Statistics;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        this.HostID = dhDataInputStream.readUnsignedShort();
        // A new nested object is created on every decode, replacing any earlier one, and its
        // fromStream decides how many bytes it consumes.
        this.Statistics = new CMDMoneywheelStatistics();
        this.Statistics.fromStream(dhDataInputStream);
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeShort(this.HostID);
        // Statistics must be non-null here, or this call throws NullPointerException.
        byte[] bytes_Statistics = this.Statistics.toStream();
        dhDataOutputStream.write(bytes_Statistics, 0, bytes_Statistics.length);
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "HostID(W)=" + this.HostID + " ";
        result += "Statistics(CMDMoneywheelStatistics)=" + this.Statistics + " ";
        return result;
    }

    @Override
    public int getId() {
        return 50082;
    }

    @Override
    public String getName(){ return "SpMoneywheelStatistics"; }
}
