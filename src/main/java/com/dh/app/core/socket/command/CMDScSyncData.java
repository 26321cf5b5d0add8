/*
 * Sends a player identifier followed by a counted list of CMDField entries. fromStream reads the
 * long, then a count, then decodes that many entries in sequence from the same stream. toStream
 * writes the count and then each entry's own encoding back to back.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScSyncData implements ICommand {

    public long PlayerID;

    public ArrayList<CMDField> Field;

    public void fromStream(DhDataInputStream stream) throws IOException {
        PlayerID = stream.readLong();
        // A count of zero leaves Field as an empty, non-null list.
        int Field_size = stream.readUnsignedShort();
        Field = new ArrayList<CMDField>();
        for (int _i = 0; _i < Field_size; _i++) {
            Field.add(new CMDField());
            this.Field.get(_i).fromStream(stream);
        }
    }

    public byte[] toStream() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DhDataOutputStream dos = new DhDataOutputStream(byteStream);
        dos.writeLong(PlayerID);
        // The size is written with writeShort and read back unsigned, so the list must not grow
        // past what that count can carry. Field must also be non-null here and in toString.
        dos.writeShort(Field.size());
        for (int _i = 0; _i < this.Field.size(); _i++) {
            CMDField cmd = this.Field.get(_i);
            byte[] tmp_stream = cmd.toStream();
            dos.write(tmp_stream, 0, tmp_stream.length);
        }
        return byteStream.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("PlayerID(Q)=").append(this.PlayerID).append(" ");
        result.append("Field_size(W)=").append(this.Field.size()).append(" ");
        result.append("Field(CMDField)=[").append(StringUtils.Join(this.Field, ", ")).append("] ");
        return result.toString();
    }

    public int getId() {
        return 0x7538;
    }

    public String getName() {
        return "ScSyncData";
    }
}
