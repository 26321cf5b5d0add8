/*
 * Decodes and encodes a list of GiftInfo entries for command 50094, with a one-byte count in
 * front. Each entry serializes itself: fromStream hands the shared reader to each new GiftInfo in
 * turn, and toStream appends each entry's own byte array after the count.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.executor.ListJoiner;
import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GiftSettingCommand implements SocketCommand {
    public ArrayList<GiftInfo> gifts;

    @Override
    public int getId() {
        return 50094;
    }

    @Override
    public String getName() {
        return "SpGiftSetting";
    }

    @Override
    public void fromStream(DataReader reader) throws IOException {
        // The count is an unsigned byte, so 0 to 255 entries; a count of 0 leaves an empty list
        // rather than null.
        int giftSize = reader.readUnsignedByte();
        this.gifts = new ArrayList<GiftInfo>();
        for (int i = 0 ; i < giftSize; ++i) {
            // Entries are read one after another from the same reader, and each starts where the
            // previous one stopped.
            this.gifts.add(new GiftInfo());
            this.gifts.get(i).fromStream(reader);
        }
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);
        // gifts must be non-null before toStream or toString runs. A list longer than 255 cannot
        // be described by this single count byte.
        writer.writeByte(this.gifts.size());
        for (GiftInfo gift : gifts) {
            byte[] buf = gift.toStream();
            writer.writeBytes(buf, 0, buf.length);
        }
        return os.toByteArray();
    }

    @Override
    public String toString() {
        String str = "";
        str += "Gift_size(B)=" + this.gifts.size() + " ";
        str += "Gift(CMDGift)=[" + ListJoiner.join(this.gifts, ", ") + "] ";
        return str;
    }
}
