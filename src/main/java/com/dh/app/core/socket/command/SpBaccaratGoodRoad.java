/*
 * Carries message 0xC3AA: a Word host id followed by thirteen Byte counters of baccarat road
 * patterns. fromStream, toStream and toString handle the fields in one fixed order. That order
 * does not always group related fields: bigRoadSinglePlayer is the last counter on the wire, not
 * the one next to bigRoadSingleBanker.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SpBaccaratGoodRoad implements SocketCommand {
	
	// Word 主机ID
	public int hostId;
	
	// Byte 长庄次数
	public int longBanker;
	
	// Byte 长闲次数
	public int longPlayer;
	
	// Byte 啦啦路次数
	public int clapClapRoad;
	
	// Byte 大路单庄次数
	public int bigRoadSingleBanker;
	
	// Byte 一厅两房（庄）次数
	public int oneLoungeTwoRoomsBanker;
	
	// Byte 一厅两房（闲）次数
	public int oneLoungeTwoRoomsPlayer;
	
	// Byte 两房一厅（庄）次数
	public int twoRoomsOneLoungeBanker;
	
	// Byte 两房一厅（闲）次数
	public int twoRoomsOneLoungePlayer;
	
	// Byte 连庄次数
	public int consecutiveBankers;
	
	// Byte 连闲次数
	public int consecutivePlayers;
	
	// Byte 不连庄次数
	public int nonConsecutiveBankers;
	
	// Byte 不连闲次数
	public int nonConsecutivePlayers;
	
	// Byte 大路单闲次数
	public int bigRoadSinglePlayer;

	@Override
	public String getName() {
		return "SpBaccaratGoodRoad";
	}

	@Override
	public int getId() {
		return 0xC3AA;
	}

	/**
	 * Reads the host id with readUnsignedShort, then each counter with readUnsignedByte,
	 * overwriting all fourteen fields; no counter is checked against another. With a two-byte Word
	 * the offsets are: hostId at bytes 0 to 1, longBanker at byte 2, bigRoadSingleBanker at byte
	 * 5, consecutiveBankers at byte 10 and bigRoadSinglePlayer at byte 14.
	 */
	@Override
	public void fromStream(DataReader stream) throws IOException {
		hostId = stream.readUnsignedShort();
		longBanker = stream.readUnsignedByte();
		longPlayer = stream.readUnsignedByte();
		clapClapRoad = stream.readUnsignedByte();
		bigRoadSingleBanker = stream.readUnsignedByte();
		oneLoungeTwoRoomsBanker = stream.readUnsignedByte();
		oneLoungeTwoRoomsPlayer = stream.readUnsignedByte();
		twoRoomsOneLoungeBanker = stream.readUnsignedByte();
		twoRoomsOneLoungePlayer = stream.readUnsignedByte();
		consecutiveBankers = stream.readUnsignedByte();
		consecutivePlayers = stream.readUnsignedByte();
		nonConsecutiveBankers = stream.readUnsignedByte();
		nonConsecutivePlayers = stream.readUnsignedByte();
		bigRoadSinglePlayer = stream.readUnsignedByte();
	}

	/**
	 * Mirrors fromStream, using writeShort for the host id and writeByte for each counter in the
	 * same order, so a parsed message serializes back to the same layout. A new field must be
	 * added at the same position in both methods.
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeShort(hostId);
		ds.writeByte(longBanker);
		ds.writeByte(longPlayer);
		ds.writeByte(clapClapRoad);
		ds.writeByte(bigRoadSingleBanker);
		ds.writeByte(oneLoungeTwoRoomsBanker);
		ds.writeByte(oneLoungeTwoRoomsPlayer);
		ds.writeByte(twoRoomsOneLoungeBanker);
		ds.writeByte(twoRoomsOneLoungePlayer);
		ds.writeByte(consecutiveBankers);
		ds.writeByte(consecutivePlayers);
		ds.writeByte(nonConsecutiveBankers);
		ds.writeByte(nonConsecutivePlayers);
		ds.writeByte(bigRoadSinglePlayer);
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	/**
	 * Labels use W for the Word field and B for the Byte fields, matching their widths on the
	 * wire.
	 */
	@Override
	public String toString() {
		String s = "";
		s += "HostID(W)=" + hostId + " ";
		s += "LongBanker(B)=" + longBanker + " ";
		s += "LongPlayer(B)=" + longPlayer + " ";
		s += "ClapClapRoad(B)=" + clapClapRoad + " ";
		s += "BigRoadSingleBanker(B)=" + bigRoadSingleBanker + " ";
		s += "OneLoungeTwoRoomsBanker(B)=" + oneLoungeTwoRoomsBanker + " ";
		s += "OneLoungeTwoRoomsPlayer(B)=" + oneLoungeTwoRoomsPlayer + " ";
		s += "TwoRoomsOneLoungeBanker(B)=" + twoRoomsOneLoungeBanker + " ";
		s += "TwoRoomsOneLoungePlayer(B)=" + twoRoomsOneLoungePlayer + " ";
		s += "ConsecutiveBankers(B)=" + consecutiveBankers + " ";
		s += "ConsecutivePlayers(B)=" + consecutivePlayers + " ";
		s += "NonConsecutiveBankers(B)=" + nonConsecutiveBankers + " ";
		s += "NonConsecutivePlayers(B)=" + nonConsecutivePlayers + " ";
		s += "BigRoadSinglePlayer(B)=" + bigRoadSinglePlayer + " ";
		return s;
	}
}
