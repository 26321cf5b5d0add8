/*
 * Carries a game id and a list of CMDInitBet entries for command 50013. The layout is the long
 * game id, then a one-byte count, then each bet's bytes in list order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpInitBet implements ICommand {
    public long GameID;
    public ArrayList<CMDInitBet> Bet;


    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        this.GameID = stream.readLong();
        // The count comes after the game id, so the id must be read first. The count is unsigned,
        // allowing 0 to 255 bets.
        int arraySize0 = stream.readUnsignedByte();
        this.Bet = new ArrayList<>();

        for (int i = 0; i < arraySize0; i++) {

            this.Bet.add(new CMDInitBet());
            this.Bet.get(i).fromStream(stream);
        }
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeLong(this.GameID);

        dostream.writeByte(this.Bet.size());

        for (int i = 0; i < this.Bet.size(); i++) {

            byte[] datas = this.Bet.get(i).toStream();
            dostream.write(datas, 0, datas.length);
        }
        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50013;
    }

    @Override
    public String getName() {
        return "SpInitBet";
    }

    @Override
    public String toString() {
        String str = "";
        str += "GameID(Q)=" + this.GameID + " ";
        // toString needs Bet to be set, as it is after fromStream, because it calls size on the
        // list.
        str += "Bet_size(B)=" + this.Bet.size() + " ";
        str += "Bet(CMDInitBet)=[" + StringUtils.Join(this.Bet, ", ") + "] ";
        return str;
    }
}
