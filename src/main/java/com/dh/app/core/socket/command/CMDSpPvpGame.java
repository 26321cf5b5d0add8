/*
 * Carries a counted list of PvP game ids as plain longs rather than as nested commands. fromStream
 * reads the count with readUnsignedByte and then that many longs; toStream writes the size with
 * writeByte, followed by each id through writeLong.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpPvpGame implements ICommand{
    public ArrayList<Long> PvPGameID;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        int PvPGameIDSize = dhDataInputStream.readUnsignedByte();
        this.PvPGameID = new ArrayList<>();
        for (int i = 0; i < PvPGameIDSize; ++i) {
            // Each id is boxed into the ArrayList<Long>, and a zero count leaves the list empty.
            this.PvPGameID.add(dhDataInputStream.readLong());
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeByte(this.PvPGameID.size());
        // The loop unboxes every element, so a null entry in the list throws NullPointerException
        // here.
        for (long ele_PvPGameID : this.PvPGameID) {
            dhDataOutputStream.writeLong(ele_PvPGameID);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "PvPGameID_size(B)=" + this.PvPGameID.size() + " ";
        // PvPGameID must be non-null, and its ids are printed through StringUtils.Join.
        result += "PvPGameID(Q)=[" + StringUtils.Join(this.PvPGameID, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 50065;
    }

    @Override
    public String getName(){ return "SpPvpGame"; }
}
