/*
 * Carries the login result for command 50001: the player id, currency details, two preference
 * blocks, lobby and token strings, feature values and the user name. fromStream reads the fields
 * in declaration order, with a one-byte-counted list of CMDCurrency entries in the middle.
 * toStream writes them back in the same order and widths. The two preference fields are raw fixed
 * blocks of eight bytes each, not length-prefixed, so their size is set by the layout rather than
 * carried on the wire.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDSpLogin implements ICommand {
    public long PlayerID;
    public String CurrencyName;
    public int DuplicateLogin;
    public byte[] PlayerPrefs;
    public long CurrencyType;
    public ArrayList<CMDCurrency> CurrencyList;
    public int NoChanceJackpot;
    public byte[] PlayerPrefs2;
    public String LobbyCode;
    public long AllowLoginSource;
    public String VideoToken;
    public String ReconnectKey;
    public int MinimumToken;
    public long GameFeature;
    public String Username;

    @Override
    public void fromStream(DhDataInputStream stream) throws IOException {
        this.PlayerID = stream.readLong();
        this.CurrencyName = stream.readString();
        // DuplicateLogin, like NoChanceJackpot further on, is a single unsigned byte in the range
        // 0 to 255.
        this.DuplicateLogin = stream.readUnsignedByte();
        // Exactly eight bytes are taken, with no length before them. toStream writes the array as
        // it stands, so it must hold eight bytes for the fields after it to line up.
        this.PlayerPrefs = stream.readBytes(8);
        this.CurrencyType = stream.readLong();
        // The currency count is one unsigned byte, from 0 to 255. With 2 currencies, the stream
        // holds the byte 2 followed by two CMDCurrency bodies.
        int arraySize0 = stream.readUnsignedByte();
        this.CurrencyList = new ArrayList<>();

        for (int i = 0; i < arraySize0; i++) {

            this.CurrencyList.add(new CMDCurrency());
            this.CurrencyList.get(i).fromStream(stream);
        }
        this.NoChanceJackpot = stream.readUnsignedByte();
        // The same fixed eight-byte rule as PlayerPrefs applies here, and this block sits between
        // NoChanceJackpot and LobbyCode.
        this.PlayerPrefs2 = stream.readBytes(8);
        this.LobbyCode = stream.readString();
        this.AllowLoginSource = stream.readLong();
        this.VideoToken = stream.readString();
        this.ReconnectKey = stream.readString();
        this.MinimumToken = stream.readInt();
        this.GameFeature = stream.readLong();
        this.Username = stream.readString();
    }

    @Override
    public byte[] toStream() throws IOException {

        ByteArrayOutputStream bostream = new ByteArrayOutputStream();
        DhDataOutputStream dostream = new DhDataOutputStream(bostream);


        dostream.writeLong(this.PlayerID);

        dostream.writeString(this.CurrencyName);

        dostream.writeByte(this.DuplicateLogin);

        // write copies the whole array with no length prefix, which is why its length must match
        // the eight bytes fromStream expects.
        dostream.write(this.PlayerPrefs, 0, this.PlayerPrefs.length);
        dostream.writeLong(this.CurrencyType);

        dostream.writeByte(this.CurrencyList.size());

        for (int i = 0; i < this.CurrencyList.size(); i++) {

            byte[] datas = this.CurrencyList.get(i).toStream();
            dostream.write(datas, 0, datas.length);
        }
        dostream.writeByte(this.NoChanceJackpot);

        // As with PlayerPrefs, an array that is not eight bytes long would shift LobbyCode and
        // every field after it for the reader.
        dostream.write(this.PlayerPrefs2, 0, this.PlayerPrefs2.length);
        dostream.writeString(this.LobbyCode);

        dostream.writeLong(this.AllowLoginSource);

        dostream.writeString(this.VideoToken);

        dostream.writeString(this.ReconnectKey);

        dostream.writeInt(this.MinimumToken);

        dostream.writeLong(this.GameFeature);

        dostream.writeString(this.Username);

        return bostream.toByteArray();
    }

    @Override
    public int getId() {
        return 50001;
    }

    @Override
    public String getName() {
        return "SpLogin";
    }

    @Override
    public String toString() {
        String str = "";
        str += "PlayerID(Q)=" + this.PlayerID + " ";
        str += "CurrencyName(S)=" + this.CurrencyName + " ";
        str += "DuplicateLogin(B)=" + this.DuplicateLogin + " ";
        str += "PlayerPrefs(F)=" + this.PlayerPrefs + " ";
        str += "CurrencyType(Q)=" + this.CurrencyType + " ";
        // toString calls size on CurrencyList, so the list must be set, as it is after fromStream.
        str += "CurrencyList_Size(B)=" + this.CurrencyList.size() + " ";
        str += "CurrencyList(CMDCurrency)=[" + StringUtils.Join(this.CurrencyList, ", ") + "] ";
        str += "NoChanceJackpot(B)=" + this.NoChanceJackpot + " ";
        str += "PlayerPrefs2(F)=" + this.PlayerPrefs2 + " ";
        str += "LobbyCode(S)=" + this.LobbyCode + " ";
        str += "AllowLoginSource(Q)=" + this.AllowLoginSource + " ";
        str += "VideoToken(S)=" + this.VideoToken + " ";
        str += "ReconnectKey(S)=" + this.ReconnectKey + " ";
        str += "MinimumToken(D)=" + this.MinimumToken + " ";
        str += "GameFeature(Q)=" + this.GameFeature + " ";
        str += "Username(S)=" + this.Username + " ";
        return str;
    }
}
