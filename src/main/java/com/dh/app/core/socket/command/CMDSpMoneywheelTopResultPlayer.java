/*
 * Carries a HostID, a GameID and a counted list of CMDTopResultPlayer entries. In both directions
 * the order is HostID through the short methods, GameID through the long methods, a size field,
 * then each entry encoded by its own toStream and decoded by its own fromStream. Entries are
 * concatenated with no per-entry length, so the nested decoder alone marks where one entry ends
 * and the next begins.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpMoneywheelTopResultPlayer implements ICommand{
    public int HostID;
    public long GameID;
    public ArrayList<CMDTopResultPlayer> TopResultPlayer;

    @Override
    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        this.HostID = dhDataInputStream.readUnsignedShort();
        this.GameID = dhDataInputStream.readLong();
        // The count comes after the two fixed fields; reading it earlier or later would misread
        // GameID or the first entry.
        int TopResultPlayerSize = dhDataInputStream.readUnsignedByte();
        this.TopResultPlayer = new ArrayList<>();
        for (int i = 0; i < TopResultPlayerSize; ++i) {
            // An entry joins the list before it is parsed, so a failure partway through an entry
            // leaves it in the list half filled.
            this.TopResultPlayer.add(new CMDTopResultPlayer());
            this.TopResultPlayer.get(i).fromStream(dhDataInputStream);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        dhDataOutputStream.writeShort(this.HostID);
        dhDataOutputStream.writeLong(this.GameID);
        dhDataOutputStream.writeByte(this.TopResultPlayer.size());
        for (CMDTopResultPlayer cMDTopResultPlayer : this.TopResultPlayer) {
            byte[] bytes_cMDTopResultPlayer = cMDTopResultPlayer.toStream();
            dhDataOutputStream.write(bytes_cMDTopResultPlayer, 0, bytes_cMDTopResultPlayer.length);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public String toString(){
        String result = "";
        result += "HostID(W)=" + this.HostID + " ";
        result += "GameID(Q)=" + this.GameID + " ";
        result += "TopResultPlayer_size(B)=" + this.TopResultPlayer.size() + " ";
        result += "TopResultPlayer(CMDTopResultPlayer)=[" + StringUtils.Join(this.TopResultPlayer, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 50083;
    }

    @Override
    public String getName(){ return "SpMoneywheelTopResultPlayer"; }
}
