/*
 * Holds an anchor's ID, name, info, language and measurement text and converts them to and from a
 * command body. fromStream and toStream use the same order, an int then four strings. toString
 * tags the int field with (D) and the strings with (S).
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DataReader;
import com.dh.app.core.socket.DataWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AnchorDataCommand implements SocketCommand {
    public int anchorId;
    public String anchorName;
    public String info;
    public String language;
    public String measurement;

    /**
     * Fields must be read in exactly the order toStream writes them, or every later string is
     * misaligned.
     */
    @Override
    public void fromStream(DataReader stream) throws IOException {
        anchorId = stream.readInt();
        anchorName = stream.readString();
        info = stream.readString();
        language = stream.readString();
        measurement = stream.readString();
    }

    @Override
    public byte[] toStream() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(os);

        writer.writeInt(anchorId);
        writer.writeString(anchorName);
        writer.writeString(info);
        writer.writeString(language);
        writer.writeString(measurement);

        return os.toByteArray();
    }

    @Override
    public String toString() {
        String text = "";
        text += "ID(D)=" + anchorId + " ";
        text += "Name(S)=" + anchorName + " ";
        text += "Info(S)=" + info + " ";
        text += "Language(S)=" + language + " ";
        text += "Measurement(S)=" + measurement + " ";
        return text;
    }

    /**
     * This value is written as the 2-byte command ID in GameSocket's frame header.
     */
    @Override
    public int getId() {
        return 0;
    }

    @Override
    public String getName() {
        return "AnchorData";
    }
}
