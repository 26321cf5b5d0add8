/*
 * Decodes and encodes message 0xC3AF, made of two counted lists. A one-Byte anchor count is
 * followed by that many AnchorDataCommand records, then a one-Byte schedule count is followed by
 * that many ScheduleData records. Each element parses and serializes itself; this class supplies
 * only the counts and the order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SpAnchorSchedule implements SocketCommand {
	
	// Byte 主播数量
	// Array CMDAnchorData
	public ArrayList<AnchorDataCommand> anchors;
	
	// Byte 时程表数量
	// Array CMDScheduleData
	public ArrayList<ScheduleData> schedules;

	@Override
	public String getName() {
		return "SpAnchorSchedule";
	}

	@Override
	public int getId() {
		return 0xC3AF;
	}

	/**
	 * Builds new lists on each call, and a count of 0 yields an empty list before reading moves
	 * on. Each element is appended before its fromStream runs, so get(i) is always the element
	 * just added.
	 */
	@Override
	public void fromStream(DataReader stream) throws IOException {
		int anchorSize = stream.readUnsignedByte();
		anchors = new ArrayList<AnchorDataCommand>();
		for (int i = 0; i < anchorSize; i++) {
			anchors.add(new AnchorDataCommand());
			anchors.get(i).fromStream(stream);
		}
		
		int scheduleSize = stream.readUnsignedByte();
		schedules = new ArrayList<ScheduleData>();
		for (int i = 0; i < scheduleSize; i++) {
			schedules.add(new ScheduleData());
			schedules.get(i).fromStream(stream);
		}
	}

	/**
	 * Both lists must be set before this or toString runs. Each size is written with writeByte to
	 * match the one-Byte count that fromStream reads, so a list needs at most 255 entries to read
	 * back unchanged.
	 */
	@Override
	public byte[] toStream() throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataWriter ds = new DataWriter(os);
		
		ds.writeByte(anchors.size());
		
		for (AnchorDataCommand anchor : anchors) {
			byte[] anchorBytes = anchor.toStream();
			ds.writeBytes(anchorBytes, 0, anchorBytes.length);
		}
		
		ds.writeByte(schedules.size());
		
		for (ScheduleData schedule : schedules) {
			byte[] scheduleBytes = schedule.toStream();
			ds.writeBytes(scheduleBytes, 0, scheduleBytes.length);
		}
		
		byte[] content = os.toByteArray();
		
		return content;
	}

	@Override
	public String toString() {
		String s = "";
		s += "Anchor_size(B)=" + anchors.size() + " ";
		s += "Anchor(CMDAnchorData)=[" + ListJoiner.join(anchors, ", ") + "] ";
		s += "Schedule_size(B)=" + schedules.size() + " ";
		s += "Schedule(CMDScheduleData)=[" + ListJoiner.join(schedules, ", ") + "] ";
		return s;
	}
}
