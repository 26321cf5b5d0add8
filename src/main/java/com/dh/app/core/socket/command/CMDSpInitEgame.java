/*
 * Carries player and bet ids, a nested CMDJackpot block, three strings and a one-byte flag for
 * command 50027. fromStream reads them in declaration order and hands the stream to the jackpot
 * object between the two ids and the first string. toStream mirrors that order by splicing the
 * jackpot's own bytes in at the same point.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDSpInitEgame implements ICommand {
    public long PlayerID;
    public long BetID;
    public CMDJackpot Jackpot;
    public String UnknownData;
    public int NoChanceJackpot;
    public String LobbyCode;
    public String ReconnectKey;

    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        this.PlayerID = stream.readLong();
        this.BetID = stream.readLong();
        this.Jackpot = new CMDJackpot();
        // The jackpot has no length prefix, so every read after it depends on it consuming exactly
        // its own bytes.
        this.Jackpot.fromStream(stream);
        this.UnknownData = stream.readString();
        // The flag is read unsigned, giving 0 to 255, and writeByte sends one byte back on the way
        // out.
        this.NoChanceJackpot = stream.readUnsignedByte();
        this.LobbyCode = stream.readString();
        this.ReconnectKey = stream.readString();
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeLong(this.PlayerID);

        dostream.writeLong(this.BetID);

        byte[] datas = this.Jackpot.toStream();
        dostream.write(datas, 0, datas.length);

        // UnknownData is rewritten exactly as it was read, so its slot in the layout is kept
        // between the jackpot and the flag.
        dostream.writeString(this.UnknownData);

        dostream.writeByte(this.NoChanceJackpot);

        dostream.writeString(this.LobbyCode);

        dostream.writeString(this.ReconnectKey);

        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50027;
    }

    @Override
    public String getName() {
        return "SpInitEgame";
    }

    @Override
    public String toString() {
        String str = "";
        str += "PlayerID(Q)=" + this.PlayerID + " ";
        str += "BetID(Q)=" + this.BetID + " ";
        str += "Jackpot(CMDJackpot)=" + this.Jackpot + " ";
        str += "UnknownData(S)=" + this.UnknownData + " ";
        str += "NoChanceJackpot(B)=" + this.NoChanceJackpot + " ";
        str += "LobbyCode(S)=" + this.LobbyCode + " ";
        str += "ReconnectKey(S)=" + this.ReconnectKey + " ";
        return str;
    }
}
