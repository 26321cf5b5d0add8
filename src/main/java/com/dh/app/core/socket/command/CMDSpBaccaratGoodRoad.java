/*
 * Carries message 50090 for one host: a HostID read as an unsigned short, followed by thirteen
 * counters each read as one unsigned byte. fromStream, toStream and toString walk the fields in
 * the same order. toString tags HostID with W and every counter with B to show which stream call
 * each uses. Nothing frames the counters, so only their positions tell them apart.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

//50090 百家乐长龙统计信息
public class CMDSpBaccaratGoodRoad implements ICommand {
    /**
     * HostID is the only short-sized field and comes first, so every counter is read after it.
     */
    public int HostID;
    public int LongBanker;
    public int LongPlayer;
    public int ClapClapRoad;
    /**
     * BigRoadSingleBanker is the fourth counter, but its partner BigRoadSinglePlayer is the last
     * one. Moving BigRoadSinglePlayer next to it in only one method would shift the eight counters
     * between them by one position.
     */
    public int BigRoadSingleBanker;
    public int OneLoungeTwoRoomsBanker;
    public int OneLoungeTwoRoomsPlayer;
    public int TwoRoomsOneLoungeBanker;
    public int TwoRoomsOneLoungePlayer;
    /**
     * The Consecutive and NonConsecutive counters come in Banker, Player pairs, with Bankers first
     * in each pair.
     */
    public int ConsecutiveBankers;
    public int ConsecutivePlayers;
    public int NonConsecutiveBankers;
    public int NonConsecutivePlayers;
    public int BigRoadSinglePlayer;

    public void fromStream(DhDataInputStream dhDataInputStream) throws IOException {
        // Reads happen strictly in declaration order, so the field list above is also the order of
        // values on the stream.
        HostID = dhDataInputStream.readUnsignedShort();
			LongBanker = dhDataInputStream.readUnsignedByte();
			LongPlayer = dhDataInputStream.readUnsignedByte();
			ClapClapRoad = dhDataInputStream.readUnsignedByte();
			BigRoadSingleBanker = dhDataInputStream.readUnsignedByte();
			OneLoungeTwoRoomsBanker = dhDataInputStream.readUnsignedByte();
			OneLoungeTwoRoomsPlayer = dhDataInputStream.readUnsignedByte();
			TwoRoomsOneLoungeBanker = dhDataInputStream.readUnsignedByte();
			TwoRoomsOneLoungePlayer = dhDataInputStream.readUnsignedByte();
			ConsecutiveBankers = dhDataInputStream.readUnsignedByte();
			ConsecutivePlayers = dhDataInputStream.readUnsignedByte();
			NonConsecutiveBankers = dhDataInputStream.readUnsignedByte();
			NonConsecutivePlayers = dhDataInputStream.readUnsignedByte();
			BigRoadSinglePlayer = dhDataInputStream.readUnsignedByte();
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DhDataOutputStream dhDataOutputStream = new DhDataOutputStream(byteArrayOutputStream);
        // writeShort pairs with readUnsignedShort in fromStream for HostID, and every counter
        // pairs writeByte with readUnsignedByte.
        dhDataOutputStream.writeShort(HostID);
        dhDataOutputStream.writeByte(LongBanker);
        dhDataOutputStream.writeByte(LongPlayer);
        dhDataOutputStream.writeByte(ClapClapRoad);
        dhDataOutputStream.writeByte(BigRoadSingleBanker);
        dhDataOutputStream.writeByte(OneLoungeTwoRoomsBanker);
        dhDataOutputStream.writeByte(OneLoungeTwoRoomsPlayer);
        dhDataOutputStream.writeByte(TwoRoomsOneLoungeBanker);
        dhDataOutputStream.writeByte(TwoRoomsOneLoungePlayer);
        dhDataOutputStream.writeByte(ConsecutiveBankers);
        dhDataOutputStream.writeByte(ConsecutivePlayers);
        dhDataOutputStream.writeByte(NonConsecutiveBankers);
        dhDataOutputStream.writeByte(NonConsecutivePlayers);
        dhDataOutputStream.writeByte(BigRoadSinglePlayer);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HostID(W)=").append(HostID).append(" ");
        stringBuilder.append("LongBanker(B)=").append(LongBanker).append(" ");
        stringBuilder.append("LongPlayer(B)=").append(LongPlayer).append(" ");
        stringBuilder.append("ClapClapRoad(B)=").append(ClapClapRoad).append(" ");
        stringBuilder.append("BigRoadSingleBanker(B)=").append(BigRoadSingleBanker).append(" ");
        stringBuilder.append("OneLoungeTwoRoomsBanker(B)=").append(OneLoungeTwoRoomsBanker).append(" ");
        stringBuilder.append("OneLoungeTwoRoomsPlayer(B)=").append(OneLoungeTwoRoomsPlayer).append(" ");
        stringBuilder.append("TwoRoomsOneLoungeBanker(B)=").append(TwoRoomsOneLoungeBanker).append(" ");
        stringBuilder.append("TwoRoomsOneLoungePlayer(B)=").append(TwoRoomsOneLoungePlayer).append(" ");
        stringBuilder.append("ConsecutiveBankers(B)=").append(ConsecutiveBankers).append(" ");
        stringBuilder.append("ConsecutivePlayers(B)=").append(ConsecutivePlayers).append(" ");
        stringBuilder.append("NonConsecutiveBankers(B)=").append(NonConsecutiveBankers).append(" ");
        stringBuilder.append("NonConsecutivePlayers(B)=").append(NonConsecutivePlayers).append(" ");
        stringBuilder.append("BigRoadSinglePlayer(B)=").append(BigRoadSinglePlayer).append(" ");
        return stringBuilder.toString();
    }

    @Override
    public int getId() {
        return 50090;
    }

    @Override
    public String getName() {
        return "SpBaccaratGoodRoad";
    }
}
