/*
 * Decodes and encodes a message made of a 16-bit host id followed by a room list whose count is
 * also 16 bits. fromStream and toStream use the same order, so the bytes round-trip.
 */
package com.dh.app.core.socket.command;

import com.dh.app.core.socket.DhDataInputStream;
import com.dh.app.core.socket.DhDataOutputStream;
import com.dh.app.core.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CMDScInitRoom implements ICommand {
    public int HostID;

    public ArrayList<CMDRoom> Room;

    /**
     * The id and the room count are each two unsigned bytes, so up to 65535 rooms can be listed,
     * unlike the one-byte counts used by the game messages.
     */
    public void fromStream(DhDataInputStream buff) throws IOException {

        HostID = buff.readUnsignedShort();
        int Room_size;
        Room_size = buff.readUnsignedShort();
        Room = new ArrayList<>();
        for (int i = 0; i < Room_size; i++) {
            Room.add(new CMDRoom());
            // Filled in place right after being appended at index i.
            Room.get(i).fromStream(buff);
        }
    }


    public byte[] toStream() throws IOException {

        ByteArrayOutputStream buff = new ByteArrayOutputStream();
        DhDataOutputStream dataOutput = new DhDataOutputStream(buff);
        byte[] arrayOfByte;
        dataOutput.writeShort(HostID);
        // Two bytes for the count, the counterpart of readUnsignedShort; a list of 3 rooms gives
        // the id, the value 3, then three room records.
        dataOutput.writeShort(Room.size());
        for (CMDRoom obj : Room) {
            arrayOfByte = obj.toStream();
            dataOutput.write(arrayOfByte, 0, arrayOfByte.length);
        }

        return buff.toByteArray();
    }

    /**
     * Room must be set before this is called; W marks the two-byte fields.
     */
    public String toString() {
        String buff = "";
        buff += "HostID(W)=" + HostID + " ";
        buff += "Room_Size(W)=" + Room.size() + " ";
        buff += "Room(CMDRoom)=" + "[" + StringUtils.Join(Room, ", ") + "] ";
        return buff;
    }

    public int getId() {
        return 30033;
    }

    @Override
    public String getName() {
        return "ScInitRoom";
    }
}
