/*
 * Describes one schedule entry: three long values, then a one-byte count followed by that many int
 * anchor ids. fromStream and toStream follow this same layout. getId returns 0 rather than a
 * distinct command number.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ScheduleData implements SocketCommand {
    public long startTime;
    public long endTime;
    public long language;
    public ArrayList<Integer> anchorIds;

    @Override
    public void fromStream(DataReader reader) throws IOException {
        startTime = reader.readLong();

        endTime = reader.readLong();

        language = reader.readLong();

        // The count is a single unsigned byte, so at most 255 ids can be read. With a count of 0,
        // the list is left empty but non-null.
        int anchorIds_size = reader.readUnsignedByte();

        anchorIds = new ArrayList<>();
        for (int i = 0; i < anchorIds_size; i++) {
            anchorIds.add(reader.readInt());
        }

    }

    @Override
    public byte[] toStream() throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final DataWriter dataWriter = new DataWriter(byteArrayOutputStream);
        dataWriter.writeLong(startTime);
        dataWriter.writeLong(endTime);
        dataWriter.writeLong(language);

        // The size is written in one byte, so the list needs 255 or fewer entries for the count to
        // match the ints that follow. For three ids, this writes 3 and then three ints.
        dataWriter.writeByte(anchorIds.size());
        for (Integer f : anchorIds) {
            dataWriter.writeInt(f);
        }

        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public String toString() {
        String result = "";
        result += "StartTime(Q)=" + startTime + " ";
        result += "EndTime(Q)=" + endTime + " ";
        result += "Language(Q)=" + language + " ";
        result += "AnchorID_size(B)=" + anchorIds.size() + " ";
        result += "AnchorID(D)=[" + ListJoiner.join(anchorIds, ", ") + "] ";
        return result;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "ScheduleData";
    }
}
