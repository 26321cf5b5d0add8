/*
 * Sends a player id together with a variable-length list of IndexedValue entries. fromStream reads
 * the id, then a count with readUnsignedShort, then lets each new IndexedValue read its own bytes
 * from the same reader. toStream writes the id and the list size, then appends each entry's own
 * encoding in list order.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SyncDataCommand implements SocketCommand {

	public long playerId;
	public ArrayList<IndexedValue> fields;

	@Override
	public void fromStream(final DataReader reader) throws IOException {
		this.playerId = reader.readLong();
		final int field_size = reader.readUnsignedShort();
		this.fields = new ArrayList<IndexedValue>();
		for (int i = 0; i < field_size; i++) {
			// Because the list starts empty, index i is always the entry added just above, so each
			// element decodes straight after the one before it.
			this.fields.add(new IndexedValue());
			this.fields.get(i).fromStream(reader);
		}
	}

	@Override
	public byte[] toStream() throws IOException {
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		final DataWriter writer = new DataWriter(stream);
		writer.writeLong(this.playerId);
		writer.writeShort(this.fields.size());
		for (final IndexedValue item : this.fields) {
			final byte[] data = item.toStream();
			writer.writeBytes(data, 0, data.length);
		}
		return stream.toByteArray();
	}

	public String toString() {
		String data = "";
		data += "PlayerID(Q)=" + this.playerId + " ";
		data += "Field_size(W)=" + this.fields.size() + " ";
		data += "Field(CMDField)=[" + ListJoiner.join(this.fields, ", ") + "] ";
		return data;
	}

	@Override
	public int getId() {
		return 30008;
	}

	@Override
	public String getName() {
		return "ScSyncData";
	}

}
