/*
 * Reports bet totals as one overall CMDTotalBet followed by eight CMDBetSummary blocks named after
 * bet options. fromStream creates each nested object and lets it decode itself from the shared
 * stream in a fixed sequence, and toStream joins each object's own encoding in the same sequence.
 * No lengths or tags separate the blocks, so the receiver finds each one by position alone.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CMDScTotalBetBaccarat implements ICommand {

    /**
     * Decoded first and written first; the position of every later block depends on how many bytes
     * this one takes up.
     */
    public CMDTotalBet Total;

    public CMDBetSummary Banker;

    public CMDBetSummary Player;

    public CMDBetSummary Tie;

    public CMDBetSummary BankerPair;

    public CMDBetSummary PlayerPair;

    public CMDBetSummary BankerNatural;

    public CMDBetSummary PlayerNatural;

    public CMDBetSummary SuperSix;

    /**
     * Each field gets a fresh object before decoding, so a reused instance does not keep data from
     * an earlier message; the nine calls must stay in this order to match toStream.
     */
    public void fromStream(DhDataInputStream stream) throws IOException {
        Total = new CMDTotalBet();
        Total.fromStream(stream);
        Banker = new CMDBetSummary();
        Banker.fromStream(stream);
        Player = new CMDBetSummary();
        Player.fromStream(stream);
        Tie = new CMDBetSummary();
        Tie.fromStream(stream);
        BankerPair = new CMDBetSummary();
        BankerPair.fromStream(stream);
        PlayerPair = new CMDBetSummary();
        PlayerPair.fromStream(stream);
        BankerNatural = new CMDBetSummary();
        BankerNatural.fromStream(stream);
        PlayerNatural = new CMDBetSummary();
        PlayerNatural.fromStream(stream);
        SuperSix = new CMDBetSummary();
        SuperSix.fromStream(stream);
    }

    /**
     * All nine fields must be non-null, which holds after fromStream; on an instance built by
     * hand, any unset field makes the first call on it throw a NullPointerException.
     */
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        byte[] Total_stream = Total.toStream();
        dos.write(Total_stream, 0, Total_stream.length);

        byte[] Banker_stream = Banker.toStream();
        dos.write(Banker_stream, 0, Banker_stream.length);

        byte[] Player_stream = Player.toStream();
        dos.write(Player_stream, 0, Player_stream.length);

        byte[] Tie_stream = Tie.toStream();
        dos.write(Tie_stream, 0, Tie_stream.length);

        byte[] BankerPair_stream = BankerPair.toStream();
        dos.write(BankerPair_stream, 0, BankerPair_stream.length);

        byte[] PlayerPair_stream = PlayerPair.toStream();
        dos.write(PlayerPair_stream, 0, PlayerPair_stream.length);

        byte[] BankerNatural_stream = BankerNatural.toStream();
        dos.write(BankerNatural_stream, 0, BankerNatural_stream.length);

        byte[] PlayerNatural_stream = PlayerNatural.toStream();
        dos.write(PlayerNatural_stream, 0, PlayerNatural_stream.length);

        // Written last, matching the final read in fromStream; adding a block after it leaves the
        // positions of the earlier blocks unchanged.
        byte[] SuperSix_stream = SuperSix.toStream();
        dos.write(SuperSix_stream, 0, SuperSix_stream.length);
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        // Unlike toStream, this tolerates unset fields, because StringBuilder.append prints a null
        // reference as the text null.
        StringBuilder result = new StringBuilder();
        result.append("Total(CMDTotalBet)=").append(this.Total).append(" ");
        result.append("Banker(CMDBetSummary)=").append(this.Banker).append(" ");
        result.append("Player(CMDBetSummary)=").append(this.Player).append(" ");
        result.append("Tie(CMDBetSummary)=").append(this.Tie).append(" ");
        result.append("BankerPair(CMDBetSummary)=").append(this.BankerPair).append(" ");
        result.append("PlayerPair(CMDBetSummary)=").append(this.PlayerPair).append(" ");
        result.append("BankerNatural(CMDBetSummary)=").append(this.BankerNatural).append(" ");
        result.append("PlayerNatural(CMDBetSummary)=").append(this.PlayerNatural).append(" ");
        result.append("SuperSix(CMDBetSummary)=").append(this.SuperSix).append(" ");
        return result.toString();
    }

    public int getId() {
        return 0x781f;
    }

    public String getName() {
        return "ScTotalBetBaccarat";
    }
}
